/*
 * Reuses the air-quality layout of AirQualityBaseHeader but replaces its current index with one
 * line per forecast hour. Each line is the hour's time followed by its aqi formatted through
 * aqi_format.
 */
package com.lanbefen.weather.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WForecast24HourBean;
import com.wedev.tools.bean.WPageDataBean;

import java.util.ArrayList;
import java.util.List;

/** The air quality of the coming hours. */
public class AirQuality48ForecastBaseHolder extends AirQualityBaseHeader {

    public AirQuality48ForecastBaseHolder(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent) {
        super(context, tabId, pageId, fragmentManager, parent);
    }

    @Override
    public void bindData(@Nullable WPageDataBean pageData, String tag) {
        List<String> lines = new ArrayList<>();
        // Missing hourly data yields an empty list and so clears the text, unlike the parent,
        // which leaves its text untouched.
        if (pageData != null && pageData.forecast24HourWeather != null && pageData.forecast24HourWeather.getForecast24HourWeathers() != null) {
            for (WForecast24HourBean hour : pageData.forecast24HourWeather.getForecast24HourWeathers()) {
                lines.add(hour.time + " " + itemView.getContext().getString(R.string.aqi_format, hour.aqi));
            }
        }
        // The parent's bindData is never called here, so the current index does not appear.
        text.setText(TextUtils.join("\n", lines));
    }
}
