/*
 * Holds the title view of the 40-day entrance card and fills it with the city's name.
 */
package com.lanbefen.weather.fortydays.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;

/** The entrance card of the city's 40-day forecast. */
public class Weather40DayMainEntranceHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;

    public Weather40DayMainEntranceHolder(@NonNull View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_40day_title);
    }

    public void setCityInfo(String cityName, String cityCode) {
        // The title comes from the forty_day_format string with cityName as its only argument;
        // cityCode does not enter the text.
        titleText.setText(itemView.getContext().getString(R.string.forty_day_format, cityName));
    }
}
