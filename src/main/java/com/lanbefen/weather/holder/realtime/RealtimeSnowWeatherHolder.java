/*
 * A head card with a setEarlyWarnings overload for callers that have no FragmentManager.
 */
package com.lanbefen.weather.holder.realtime;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.wedev.tools.bean.WEarlyWarningBean;

import java.util.List;

/** The head card in the snow style. */
public class RealtimeSnowWeatherHolder extends New2WeatherHeaderHolder {

    public RealtimeSnowWeatherHolder(@NonNull View itemView, FragmentManager fragmentManager, Context context) {
        super(itemView, fragmentManager, context);
    }

    /**
     * Passes null as the manager; the base setEarlyWarnings only stores the list and sets the
     * text, and never uses the manager.
     */
    public void setEarlyWarnings(List<WEarlyWarningBean> warnings) {
        setEarlyWarnings(null, warnings);
    }
}
