/*
 * Shows today's sunrise and sunset from the real-time weather, formatted together through
 * sun_time_format into one text view.
 */
package com.lanbefen.weather.holder.moon;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WRealTimeWeatherBean;

/** The sun card: today's sunrise and sunset. */
public class SunMoonHolder extends RecyclerView.ViewHolder {
    public final TextView sunText;

    public SunMoonHolder(@NonNull View itemView) {
        super(itemView);
        sunText = itemView.findViewById(R.id.tv_sun_time);
    }

    public void setRealTimeWeather(WRealTimeWeatherBean realTime, String cityCode) {
        // A null realTime leaves the last shown times in place; cityCode is not read, so
        // GreatSunHolder can pass null.
        if (realTime != null) {
            sunText.setText(itemView.getContext().getString(R.string.sun_time_format, realTime.getSunriseTime(), realTime.getSunsetTime()));
        }
    }
}
