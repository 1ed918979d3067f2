/*
 * Adds setForecast15Days to the head card: it finds today's entry in the day forecast and writes
 * that day's highest and lowest temperature into the inherited aqiText. bindPageData writes the
 * same view, so whichever of the two runs last decides that text.
 */
package com.lanbefen.weather.holder.realtime;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.wedev.tools.bean.WForecast15DayBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The head card in the see-now style: also today's highest and lowest temperature. */
public class RealtimeSeeNowWeatherHolder extends New2WeatherHeaderHolder {

    public RealtimeSeeNowWeatherHolder(@NonNull View itemView, FragmentManager fragmentManager, Context context) {
        super(itemView, fragmentManager, context);
    }

    public void setForecast15Days(List<WForecast15DayBean> days) {
        // Today is the device's date in its default time zone, formatted with Locale.US so the
        // digits are ASCII, and it must equal a day's date string exactly.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        if (days != null) {
            for (WForecast15DayBean day : days) {
                if (today.equals(day.getDate())) {
                    // Max 30 and min 21 give "30°/21°"; with no matching day the text is
                    // unchanged, and with several matches the last one wins.
                    aqiText.setText(day.temperatureMax + "°/" + day.temperatureMin + "°");
                }
            }
        }
    }
}
