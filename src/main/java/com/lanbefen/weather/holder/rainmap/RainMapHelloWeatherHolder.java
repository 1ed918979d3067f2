/*
 * Adds nothing to RainMapHolder; the constructor passes the item view up, so the rain text binding
 * is inherited.
 */
package com.lanbefen.weather.holder.rainmap;

import android.view.View;

import androidx.annotation.NonNull;

/** The rain map card in another style. */
public class RainMapHelloWeatherHolder extends RainMapHolder {

    public RainMapHelloWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
