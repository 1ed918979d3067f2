/*
 * Inflates the shared air-quality layout and shows the current air quality index there; subclasses
 * reuse the inflated view and its text field but replace bindData.
 */
package com.lanbefen.weather.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.holder.BaseHolder;

/** The head of the air-quality list: the air quality index now. */
public class AirQualityBaseHeader extends BaseHolder<WPageDataBean> {
    /**
     * Shared with subclasses, which write their own lines into it.
     */
    public final TextView text;

    public AirQualityBaseHeader(Context context, String tabId, String pageId, FragmentManager fragmentManager, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.holder_air_quality, parent, false));
        text = itemView.findViewById(R.id.tv_air_quality);
    }

    @Override
    public void bindData(@Nullable WPageDataBean pageData, String tag) {
        // With no page data or no real-time weather the previous text stays as it was.
        if (pageData != null && pageData.realTimeWeather != null) {
            text.setText(itemView.getContext().getString(R.string.aqi_format, pageData.realTimeWeather.aqi));
        }
    }
}
