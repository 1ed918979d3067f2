/*
 * Offers a list of weather types in a dialog titled with the city code and passes the chosen one
 * to a callback.
 */
package com.lanbefen.weather.dialog;

import android.app.AlertDialog;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Debug: picks the weather type a city page shows. */
public class ChangeWeatherDialog {

    private static final String[] TYPES = {"CLEAR", "CLOUDY", "RAIN", "SNOW"};
    private final FragmentActivity activity;
    private final String cityCode;
    private final Function1<String, Unit> onPicked;

    public ChangeWeatherDialog(FragmentActivity activity, String cityCode, Function1<String, Unit> onPicked) {
        this.activity = activity;
        this.cityCode = cityCode;
        this.onPicked = onPicked;
    }

    public void show() {
        // which is the tapped row's index, so TYPES[which] hands onPicked the matching name, e.g.
        // row 2 gives "RAIN"; AlertDialog dismisses itself after an item click.
        new AlertDialog.Builder(activity).setTitle(cityCode).setItems(TYPES, (dialog, which) -> onPicked.invoke(TYPES[which])).show();
    }
}
