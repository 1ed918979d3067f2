/*
 * The living-index card in another layout; it binds exactly as WeatherLivingMjHolder does.
 */
package com.lanbefen.weather.holder.lifeindex;

import android.view.View;

import androidx.annotation.NonNull;

/** The living-index card in another style. */
public class WeatherLivingMjSummerWeatherHolder extends WeatherLivingMjHolder {

    public WeatherLivingMjSummerWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
