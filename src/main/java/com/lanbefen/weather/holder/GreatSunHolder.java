/*
 * The large sun card: the one-argument setRealTimeWeather passes a null city code to
 * SunMoonHolder, which shows sunrise and sunset without it.
 */
package com.lanbefen.weather.holder;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanbefen.weather.holder.moon.SunMoonHolder;
import com.wedev.tools.bean.WRealTimeWeatherBean;

/** The large sun card: today's sunrise and sunset. */
public class GreatSunHolder extends SunMoonHolder {

    public GreatSunHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void setRealTimeWeather(WRealTimeWeatherBean realTime) {
        setRealTimeWeather(realTime, null);
    }
}
