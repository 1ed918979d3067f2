/*
 * Holds the city-name view of a page's location card and sets it from setCityInfo.
 */
package com.lanbefen.weather.fragment.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;

/** The card naming the page's city. */
public class CityLocationHolder extends RecyclerView.ViewHolder {
    public final TextView cityText;

    public CityLocationHolder(@NonNull View itemView) {
        super(itemView);
        cityText = itemView.findViewById(R.id.tv_city);
    }

    public void setCityInfo(String cityCode, String cityName) {
        // Only cityName reaches the view.
        cityText.setText(cityName);
    }
}
