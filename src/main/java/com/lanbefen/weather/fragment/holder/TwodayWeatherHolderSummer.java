/*
 * The two-day card in its summer layout, bound by the same setters as TwodayWeatherHolder.
 */
package com.lanbefen.weather.fragment.holder;

import android.view.View;

import androidx.annotation.NonNull;

/** The two-day card in the summer style. */
public class TwodayWeatherHolderSummer extends TwodayWeatherHolder {

    public TwodayWeatherHolderSummer(@NonNull View itemView) {
        super(itemView);
    }
}
