/*
 * Adds nothing to RainMapHolder: the constructor hands the item view up, and all binding is
 * inherited.
 */
package com.lanbefen.weather.holder.rainmap;

import android.view.View;

import androidx.annotation.NonNull;

/** The rain map card in another style. */
public class RainMapSeeNowWeatherHolder extends RainMapHolder {

    public RainMapSeeNowWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
