/*
 * Holds the text view of the living-index card and lists today's life indices as one "name value"
 * line each. The indices come from the real-time weather alone; the daily forecasts passed
 * alongside are not read, and setCityInfo changes nothing.
 */
package com.lanbefen.weather.holder.lifeindex;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WForecast15DayBean;
import com.wedev.tools.bean.WLifeIndexBean;
import com.wedev.tools.bean.WRealTimeWeatherBean;

import java.util.ArrayList;
import java.util.List;

/** The living-index card: today's indices of the city. */
public class WeatherLivingMjHolder extends RecyclerView.ViewHolder {
    public final TextView indexText;

    public WeatherLivingMjHolder(@NonNull View itemView) {
        super(itemView);
        indexText = itemView.findViewById(R.id.tv_living_list);
    }

    public void setCityInfo(String cityCode, String cityName) {
    }

    public void setWeatherData(List<WForecast15DayBean> days, WRealTimeWeatherBean realTime) {
        List<String> lines = new ArrayList<>();
        // Without real-time data or indices the text is emptied.
        if (realTime != null && realTime.lifeIndexes != null) {
            for (WLifeIndexBean index : realTime.lifeIndexes) {
                lines.add(index.name + " " + index.value);
            }
        }
        indexText.setText(TextUtils.join("\n", lines));
    }
}
