/*
 * Fills two text views of the two-day card: one with a line per forecast day for at most the first
 * two days, the other with the reminders joined by line breaks. The two setters are independent
 * and may be called in either order.
 */
package com.lanbefen.weather.fragment.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;
import com.wedev.tools.bean.WForecast15DayBean;

import java.util.ArrayList;
import java.util.List;

/** The card of the first two forecast days and the weather reminders. */
public class TwodayWeatherHolder extends RecyclerView.ViewHolder {
    public final TextView daysText;
    public final TextView remindersText;

    public TwodayWeatherHolder(@NonNull View itemView) {
        super(itemView);
        daysText = itemView.findViewById(R.id.tv_two_day);
        remindersText = itemView.findViewById(R.id.tv_reminders);
    }

    public void setForecast15Days(List<WForecast15DayBean> days) {
        List<String> lines = new ArrayList<>();
        // Stops at two days or at the list's end, so a one-day list gives one line and null gives
        // an empty text.
        for (int i = 0; days != null && i < days.size() && i < 2; i++) {
            WForecast15DayBean day = days.get(i);
            lines.add(day.getDate() + " " + day.weatherType + " " + day.temperatureMax + "°/" + day.temperatureMin + "°");
        }
        daysText.setText(TextUtils.join("\n", lines));
    }

    public void setReminders(List<String> reminders) {
        // A null list clears the text rather than leaving earlier reminders.
        remindersText.setText(reminders == null ? "" : TextUtils.join("\n", reminders));
    }

    public void onAttached() {
    }

    public void onDetached() {
    }
}
