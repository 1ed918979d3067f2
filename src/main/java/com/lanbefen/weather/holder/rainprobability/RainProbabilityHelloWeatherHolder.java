/*
 * Adds nothing to RainProbabilityHolder; the constructor passes the item view up, so the hourly
 * rain list is inherited.
 */
package com.lanbefen.weather.holder.rainprobability;

import android.view.View;

import androidx.annotation.NonNull;

/** The rain card in another style. */
public class RainProbabilityHelloWeatherHolder extends RainProbabilityHolder {

    public RainProbabilityHelloWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
