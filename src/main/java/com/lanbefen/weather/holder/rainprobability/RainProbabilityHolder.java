/*
 * Lists the hourly precipitation of a 24-hour forecast in one TextView, one line per hour;
 * setForecast24Hours rebuilds the whole text on every call, so nothing from an earlier forecast
 * remains.
 */
package com.lanbefen.weather.holder.rainprobability;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WForecast24HourBean;
import com.wedev.tools.bean.WForecast24HourWeathersBean;

import java.util.ArrayList;
import java.util.List;

/** The rain card: the precipitation of the coming hours. */
public class RainProbabilityHolder extends RecyclerView.ViewHolder {
    public final TextView rainText;

    public RainProbabilityHolder(@NonNull View itemView) {
        super(itemView);
        rainText = itemView.findViewById(R.id.tv_rain_list);
    }

    public void setCityInfo(String cityName, String cityCode) {
    }

    public void setForecast24Hours(WForecast24HourWeathersBean forecast) {
        List<String> lines = new ArrayList<>();
        if (forecast != null && forecast.getForecast24HourWeathers() != null) {
            for (WForecast24HourBean hour : forecast.getForecast24HourWeathers()) {
                // Each line is the hour's time, a space, its precipitation and "mm": a time of
                // 14:00 with 0.5 gives "14:00 0.5mm".
                lines.add(hour.time + " " + hour.precipitation + "mm");
            }
        }
        // A null forecast or a null hour list leaves lines empty, so the joined text is empty and
        // clears the previous hours.
        rainText.setText(TextUtils.join("\n", lines));
    }
}
