/*
 * Adds nothing to RainProbabilityHolder; the constructor passes the item view up, so the hourly
 * rain list is inherited.
 */
package com.lanbefen.weather.holder.rainprobability;

import android.view.View;

import androidx.annotation.NonNull;

/** The rain card in another style. */
public class RainProbabilitySeeNowWeatherHolder extends RainProbabilityHolder {

    public RainProbabilitySeeNowWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
