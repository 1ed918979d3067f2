/*
 * The single-forecast variant of the air-quality card: it shows the daily lines of
 * AirQuality15ForecastBaseHolder, and the style argument does not change the result.
 */
package com.lanbefen.weather.holder;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

/** The air-quality forecast card of the list's single-forecast form: the coming days. */
public class AirQualityForecastHolder extends AirQuality15ForecastBaseHolder {

    public AirQualityForecastHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent, int style) {
        super(context, tabId, pageId, fragmentManager, parent);
    }
}
