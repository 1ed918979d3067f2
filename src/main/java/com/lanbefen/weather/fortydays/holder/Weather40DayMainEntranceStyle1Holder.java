/*
 * A second look of the 40-day entrance card; it binds exactly as its parent does, through
 * setCityInfo.
 */
package com.lanbefen.weather.fortydays.holder;

import android.view.View;

import androidx.annotation.NonNull;

/** The 40-day entrance card in style 1. */
public class Weather40DayMainEntranceStyle1Holder extends Weather40DayMainEntranceHolder {

    public Weather40DayMainEntranceStyle1Holder(@NonNull View itemView) {
        super(itemView);
    }
}
