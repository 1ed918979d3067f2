/*
 * Binds city list rows to the grid-cell layout; all other behaviour comes from CityListAdapter.
 */
package com.lanbefen.weather.citymanager.adapter;

import com.lanbefen.weather.R;

/** The province, city or district grid of the drill-down. */
public class CityProvAdapter extends CityListAdapter {

    public CityProvAdapter() {
        super(R.layout.item_city_grid);
    }
}
