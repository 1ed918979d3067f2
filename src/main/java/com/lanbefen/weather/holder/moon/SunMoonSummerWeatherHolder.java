/*
 * A SunMoonHolder whose only addition is a three-argument setRealTimeWeather for callers that also
 * hold the 15-day forecast.
 */
package com.lanbefen.weather.holder.moon;

import android.view.View;

import androidx.annotation.NonNull;

import com.wedev.tools.bean.WForecast15DayWeathersBean;
import com.wedev.tools.bean.WRealTimeWeatherBean;

/** The sun card in the summer style. */
public class SunMoonSummerWeatherHolder extends SunMoonHolder {

    public SunMoonSummerWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Ignores days and forwards to the inherited two-argument form, so the forecast never changes
     * this card.
     */
    public void setRealTimeWeather(WRealTimeWeatherBean realTime, String cityCode, WForecast15DayWeathersBean days) {
        setRealTimeWeather(realTime, cityCode);
    }
}
