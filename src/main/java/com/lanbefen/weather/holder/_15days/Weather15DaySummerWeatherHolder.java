/*
 * The 15-day card in another layout; it lists the days exactly as Weather15DayHolder does.
 */
package com.lanbefen.weather.holder._15days;

import android.view.View;

import androidx.annotation.NonNull;

/** The 15-day card in another style. */
public class Weather15DaySummerWeatherHolder extends Weather15DayHolder {

    public Weather15DaySummerWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
