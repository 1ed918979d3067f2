/*
 * The head card of a city page, holding four TextViews found once in the constructor.
 * setRealTimeWeather fills temperature and weather, bindPageData the AQI line, and
 * setEarlyWarnings the warning lines. The warning list that setEarlyWarnings keeps is what
 * refreshViews reads to show or hide that line, so refreshViews must follow setEarlyWarnings for
 * the text and its visibility to agree. Subclasses write into the same public fields;
 * RealtimeSeeNowWeatherHolder, for one, puts a temperature range into aqiText.
 */
package com.lanbefen.weather.holder.realtime;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WEarlyWarningBean;
import com.wedev.tools.bean.WPageDataBean;
import com.wedev.tools.bean.WRealTimeWeatherBean;

import java.util.ArrayList;
import java.util.List;

/** The head card of a city page: the weather now, its air quality and the warnings. */
public class New2WeatherHeaderHolder extends RecyclerView.ViewHolder {
    public final TextView temperatureText;
    public final TextView weatherText;
    public final TextView aqiText;
    public final TextView warningText;
    /**
     * The last list given to setEarlyWarnings; it is null until then, and refreshViews treats null
     * as no warnings.
     */
    public List<WEarlyWarningBean> warnings;

    public New2WeatherHeaderHolder(@NonNull View itemView, FragmentManager fragmentManager, Context context) {
        super(itemView);
        temperatureText = itemView.findViewById(R.id.tv_temperature);
        weatherText = itemView.findViewById(R.id.tv_weather);
        aqiText = itemView.findViewById(R.id.tv_aqi);
        warningText = itemView.findViewById(R.id.tv_warning);
    }

    public void setRealTimeWeather(WRealTimeWeatherBean realTime, String cityName, String cityCode) {
        // A null real-time bean leaves both texts as they were.
        if (realTime == null) {
            return;
        }
        temperatureText.setText(realTime.getTemperature() + "°");
        // The custom description wins unless it is null or empty; in that case the weather type is
        // shown.
        weatherText.setText(TextUtils.isEmpty(realTime.getWeatherCustomDesc()) ? realTime.getWeatherType() : realTime.getWeatherCustomDesc());
    }

    public void setEarlyWarnings(FragmentManager fragmentManager, List<WEarlyWarningBean> warnings) {
        this.warnings = warnings;
        List<String> lines = new ArrayList<>();
        if (warnings != null) {
            for (WEarlyWarningBean warning : warnings) {
                lines.add(warning.title + " " + warning.content);
            }
        }
        // Only the text is set here, and visibility changes only in refreshViews; a null or empty
        // list gives empty text.
        warningText.setText(TextUtils.join("\n", lines));
    }

    public void refreshViews() {
        warningText.setVisibility(warnings == null || warnings.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void bindPageData(String cityCode, String cityName, int pageIndex, WPageDataBean pageData) {
        if (pageData != null && pageData.realTimeWeather != null) {
            aqiText.setText(itemView.getContext().getString(R.string.aqi_format, pageData.realTimeWeather.aqi));
        }
    }
}
