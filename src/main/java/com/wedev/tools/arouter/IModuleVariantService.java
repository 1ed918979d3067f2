/*
 * The factory contract for variant cards: each method returns a ViewHolder, or null to keep the
 * default card.
 */
package com.wedev.tools.arouter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

/** Builds the cards a variant of the app shows in place of the default ones; null = the default card. */
public interface IModuleVariantService {

    /**
     * The city cards receive the page's city code, city name and page index.
     */
    RecyclerView.ViewHolder createCustomHolder(Context context, String cityCode, String cityName, FragmentManager fragmentManager, ViewGroup parent, int pageIndex);

    RecyclerView.ViewHolder createHumidityTrendHolder(Context context, String cityCode, String cityName, FragmentManager fragmentManager, ViewGroup parent, int pageIndex);

    /**
     * Air quality cards receive a tab id and a page id instead of a city; the forecast ones also
     * receive a style.
     */
    RecyclerView.ViewHolder createAirQualityHeaderHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent);

    RecyclerView.ViewHolder createAirQualityForecastHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent, int style);

    RecyclerView.ViewHolder createAirQuality15ForecastHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent, int style);

    RecyclerView.ViewHolder createAirQuality48ForecastHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent, int style);
}
