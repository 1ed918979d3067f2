/*
 * Shows search results in the search-row layout, labelling each with its name, district and
 * province.
 */
package com.lanbefen.weather.citymanager.adapter;

import android.text.TextUtils;

import com.lanbefen.database.bean.CityInfo;
import com.lanbefen.weather.R;

import java.util.Arrays;
import java.util.LinkedHashSet;

/** The search results, each shown with the city and province it lies in. */
public class CitySearchAdapter extends CityListAdapter {

    public CitySearchAdapter() {
        super(R.layout.item_city_search);
    }

    @Override
    protected String label(CityInfo city) {
        // The LinkedHashSet drops repeated parts but keeps their order, so a city whose name
        // equals its district reads "X, Province" rather than "X, X, Province".
        return TextUtils.join(", ", new LinkedHashSet<>(Arrays.asList(city.getName__cn(), city.getDistrict_cn(), city.getProvince())));
    }
}
