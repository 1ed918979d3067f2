/*
 * Inflates the humidity card and lists each forecast day's date and humidity, one line per day.
 * bindData rebuilds the whole text on every call, so it can simply be called again whenever the
 * page data changes.
 */
package com.lanbefen.weather.fragment.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WForecast15DayBean;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/** The humidity card: the humidity of the coming days. */
public class HumidityTrendHolderEnjoy extends BaseHolder<WPageDataBean> {
    public final TextView humidityText;

    public HumidityTrendHolderEnjoy(Context context, String cityCode, String cityName, FragmentManager fragmentManager, ViewGroup parent, int pageIndex) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the view to
        // parent; the other constructor arguments are not kept.
        super(LayoutInflater.from(context).inflate(R.layout.holder_humidity_trend, parent, false));
        humidityText = itemView.findViewById(R.id.tv_humidity_list);
    }

    @Override
    public void bindData(@Nullable WPageDataBean pageData, String tag) {
        List<String> lines = new ArrayList<>();
        // Any missing level of the page data leaves the list empty, which clears the text instead
        // of keeping old lines.
        if (pageData != null && pageData.forecast15DayWeathers != null && pageData.forecast15DayWeathers.getForecast15DayWeathers() != null) {
            for (WForecast15DayBean day : pageData.forecast15DayWeathers.getForecast15DayWeathers()) {
                // Each line is the date, a space, then the raw humidity followed by a percent
                // sign.
                lines.add(day.getDate() + " " + day.humidity + "%");
            }
        }
        humidityText.setText(TextUtils.join("\n", lines));
    }
}
