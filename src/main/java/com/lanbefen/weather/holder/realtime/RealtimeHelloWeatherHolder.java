/*
 * Extends RealtimeSeeNowWeatherHolder without change, so it has that holder's today range through
 * setForecast15Days as well as the head card's setters.
 */
package com.lanbefen.weather.holder.realtime;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/** The head card in the hello style. */
public class RealtimeHelloWeatherHolder extends RealtimeSeeNowWeatherHolder {

    public RealtimeHelloWeatherHolder(@NonNull View itemView, FragmentManager fragmentManager, Context context) {
        super(itemView, fragmentManager, context);
    }
}
