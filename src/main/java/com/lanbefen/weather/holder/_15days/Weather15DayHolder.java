/*
 * Holds the text view of the 15-day card and fills it with one line per forecast day: date,
 * weather type and high over low temperature.
 */
package com.lanbefen.weather.holder._15days;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WForecast15DayBean;

import java.util.ArrayList;
import java.util.List;

/** The 15-day card: the forecast day by day. */
public class Weather15DayHolder extends RecyclerView.ViewHolder {
    public final TextView daysText;

    public Weather15DayHolder(@NonNull View itemView) {
        super(itemView);
        daysText = itemView.findViewById(R.id.tv_15day_list);
    }

    public void setForecast15Days(List<WForecast15DayBean> days, String cityName, String cityCode) {
        List<String> lines = new ArrayList<>();
        if (days != null) {
            for (WForecast15DayBean day : days) {
                // Lines read like "date type 30°/21°"; every day in the list is shown, however
                // many, and a null list empties the text.
                lines.add(day.getDate() + " " + day.weatherType + " " + day.temperatureMax + "°/" + day.temperatureMin + "°");
            }
        }
        daysText.setText(TextUtils.join("\n", lines));
    }
}
