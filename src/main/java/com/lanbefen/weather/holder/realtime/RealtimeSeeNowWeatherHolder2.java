/*
 * Adds nothing to New2WeatherHeaderHolder; the constructor passes all three arguments up, so this
 * card binds exactly like the base head card.
 */
package com.lanbefen.weather.holder.realtime;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/** The head card in the second see-now style. */
public class RealtimeSeeNowWeatherHolder2 extends New2WeatherHeaderHolder {

    public RealtimeSeeNowWeatherHolder2(@NonNull View itemView, FragmentManager fragmentManager, Context context) {
        super(itemView, fragmentManager, context);
    }
}
