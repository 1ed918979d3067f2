/*
 * Fills the 24-hour card: setRealTimeWeather writes the current weather, and setForecast24Hours
 * writes one line per hour with sunrise and sunset lines slotted between the hours they fall
 * between. Times are "HH:mm" strings compared as text, so sun lines only appear where the hours
 * rise in order.
 */
package com.lanbefen.weather.holder._24hours;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WForecast24HourBean;
import com.wedev.tools.bean.WRealTimeWeatherBean;

import java.util.ArrayList;
import java.util.List;

/** The 24-hour card: the weather now and hour by hour, with sunrise and sunset among the hours. */
public class Weather24HourHolder extends RecyclerView.ViewHolder {
    public final TextView nowText;
    public final TextView hoursText;

    public Weather24HourHolder(@NonNull View itemView) {
        super(itemView);
        nowText = itemView.findViewById(R.id.tv_24hour_now);
        hoursText = itemView.findViewById(R.id.tv_24hour_list);
    }

    public void setForecast24Hours(String cityCode, List<WForecast24HourBean> hours, String sunrise, String sunset) {
        Context context = itemView.getContext();
        List<String> lines = new ArrayList<>();
        // Null until the first hour is written, so no sun line can come before the first hour.
        String previous = null;
        if (hours != null) {
            for (WForecast24HourBean hour : hours) {
                // times are "HH:mm": a sun time after the previous hour and not after this one goes before it
                if (previous != null && previous.compareTo(hour.time) < 0) {
                    // Sunrise is added before sunset when both fall in the same gap.
                    addSunTime(lines, previous, hour.time, sunrise, context.getString(R.string.sunrise));
                    addSunTime(lines, previous, hour.time, sunset, context.getString(R.string.sunset));
                }
                lines.add(hour.time + " " + hour.weatherType + " " + hour.temperature + "°");
                previous = hour.time;
            }
        }
        hoursText.setText(TextUtils.join("\n", lines));
    }

    private static void addSunTime(List<String> lines, String from, String to, String sunTime, String label) {
        // From is exclusive and to inclusive: between hours 06:00 and 07:00, a sunrise of 06:30 or
        // 07:00 gets a line before 07:00, while 06:00 belongs to the gap before; a null sun time
        // is skipped.
        if (sunTime != null && sunTime.compareTo(from) > 0 && sunTime.compareTo(to) <= 0) {
            lines.add(sunTime + " " + label);
        }
    }

    public void setRealTimeWeather(WRealTimeWeatherBean realTime, String cityName, String cityCode) {
        if (realTime != null) {
            // A null realTime leaves the previous text.
            nowText.setText(realTime.getWeatherType() + " " + realTime.getTemperature() + "°");
        }
    }
}
