/*
 * Implements IModuleVariantService by returning null from every factory, so callers always fall
 * back to their own default card; no view is inflated and no argument is read.
 */
package com.wedev.tools.arouter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

/** The variant service of this app, which has no variant cards: every card is the default one. */
public class DefaultVariantService implements IModuleVariantService {

    /**
     * Null asks for the default card, for the custom card and the humidity trend card alike.
     */
    @Override
    public RecyclerView.ViewHolder createCustomHolder(Context context, String cityCode, String cityName, FragmentManager fragmentManager, ViewGroup parent, int pageIndex) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createHumidityTrendHolder(Context context, String cityCode, String cityName, FragmentManager fragmentManager, ViewGroup parent, int pageIndex) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createAirQualityHeaderHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent) {
        return null;
    }

    /**
     * The style argument is ignored along with the rest, so every air quality forecast card stays
     * the default one.
     */
    @Override
    public RecyclerView.ViewHolder createAirQualityForecastHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent, int style) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createAirQuality15ForecastHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent, int style) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createAirQuality48ForecastHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent, int style) {
        return null;
    }
}
