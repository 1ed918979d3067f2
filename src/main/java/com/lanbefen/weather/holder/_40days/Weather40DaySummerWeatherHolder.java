/*
 * The 40-day entrance card in another layout; its title still comes from setCityInfo of
 * Weather40DayMainEntranceHolder with the city's name.
 */
package com.lanbefen.weather.holder._40days;

import android.view.View;

import androidx.annotation.NonNull;

import com.lanbefen.weather.fortydays.holder.Weather40DayMainEntranceHolder;

/** The 40-day entrance card in another style. */
public class Weather40DaySummerWeatherHolder extends Weather40DayMainEntranceHolder {

    public Weather40DaySummerWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
