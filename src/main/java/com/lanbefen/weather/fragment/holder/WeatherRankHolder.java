/*
 * Gives the list a bare View built from context alone, so the card's slot exists but draws
 * nothing.
 */
package com.lanbefen.weather.fragment.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** The card of the ranking of cities by weather; the page data holds none, so it is empty. */
public class WeatherRankHolder extends RecyclerView.ViewHolder {

    public WeatherRankHolder(Context context, ViewGroup parent) {
        super(new View(context));
    }
}
