/*
 * Shows a date next to its Chinese lunar month and day in one text view, filled by setDate from
 * epoch milliseconds.
 */
package com.lanbefen.weather.fragment.holder;

import android.icu.util.ChineseCalendar;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbefen.weather.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The calendar card: a date and its lunar month and day. */
public class AirLunarHolder extends RecyclerView.ViewHolder {
    public final TextView dateText;

    public AirLunarHolder(@NonNull View itemView) {
        super(itemView);
        dateText = itemView.findViewById(R.id.tv_lunar_date);
    }

    public void setDate(long millis) {
        Date date = new Date(millis);
        // ChineseCalendar converts the same instant to the lunar calendar, in the default time
        // zone.
        ChineseCalendar lunar = new ChineseCalendar(date);
        // MONTH is zero-based, hence the +1; the Gregorian part always uses the yyyy-MM-dd pattern
        // with Locale.US digits.
        dateText.setText(itemView.getContext().getString(R.string.lunar_format,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date),
                lunar.get(ChineseCalendar.MONTH) + 1, lunar.get(ChineseCalendar.DAY_OF_MONTH)));
    }
}
