/*
 * Passes the item view to SunMoonHolder and adds nothing, so this card binds exactly as that base
 * does.
 */
package com.lanbefen.weather.holder.moon;

import android.view.View;

import androidx.annotation.NonNull;

/** The sun card in another style. */
public class SunMoonOftenWeatherHolder extends SunMoonHolder {

    public SunMoonOftenWeatherHolder(@NonNull View itemView) {
        super(itemView);
    }
}
