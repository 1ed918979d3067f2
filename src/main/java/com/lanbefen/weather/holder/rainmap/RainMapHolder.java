/*
 * Shows the rain description of a city page's real-time weather: the constructor finds
 * tv_rain_desc once, and bindData copies realTimeWeather.rainDesc from the page data into it.
 */
package com.lanbefen.weather.holder.rainmap;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WPageDataBean;

/** The rain map card: what the rain will do near the city. */
public class RainMapHolder extends RecyclerView.ViewHolder {
    public final TextView rainText;

    public RainMapHolder(@NonNull View itemView) {
        super(itemView);
        rainText = itemView.findViewById(R.id.tv_rain_desc);
    }

    public void bindData(String cityCode, String cityName, int pageIndex, WPageDataBean pageData) {
        // With no page data or no real-time weather the text is left as it was, so a reused holder
        // keeps its previous text.
        if (pageData != null && pageData.realTimeWeather != null) {
            rainText.setText(pageData.realTimeWeather.rainDesc);
        }
    }
}
