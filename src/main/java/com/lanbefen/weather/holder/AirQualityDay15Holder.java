/*
 * Holds the text view of the daily air-quality card and fills it with one line per forecast day,
 * each the date and its aqi through aqi_format. Unlike AirQuality15ForecastBaseHolder, it takes
 * the forecast bean directly instead of the whole page data.
 */
package com.lanbefen.weather.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WForecast15DayBean;
import com.wedev.tools.bean.WForecast15DayWeathersBean;

import java.util.ArrayList;
import java.util.List;

/** The air-quality card of the coming days. */
public class AirQualityDay15Holder extends RecyclerView.ViewHolder {
    public final TextView aqiText;

    public AirQualityDay15Holder(@NonNull View itemView) {
        super(itemView);
        aqiText = itemView.findViewById(R.id.tv_aqi_list);
    }

    public void setData(WForecast15DayWeathersBean forecast, String tag) {
        List<String> lines = new ArrayList<>();
        // A null forecast or list gives an empty text.
        if (forecast != null && forecast.getForecast15DayWeathers() != null) {
            for (WForecast15DayBean day : forecast.getForecast15DayWeathers()) {
                lines.add(day.getDate() + " " + itemView.getContext().getString(R.string.aqi_format, day.aqi));
            }
        }
        aqiText.setText(TextUtils.join("\n", lines));
    }
}
