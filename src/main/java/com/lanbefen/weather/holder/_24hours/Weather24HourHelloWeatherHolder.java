/*
 * The 24-hour card in another layout; it binds exactly as Weather24HourHolder does.
 */
package com.lanbefen.weather.holder._24hours;

import android.view.View;

import androidx.annotation.NonNull;

/** The 24-hour card in another style. */
public class Weather24HourHelloWeatherHolder extends Weather24HourHolder {

    public Weather24HourHelloWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
