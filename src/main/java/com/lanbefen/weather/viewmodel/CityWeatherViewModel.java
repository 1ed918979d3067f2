/*
 * Two page helpers: checkRefresh runs the page's refresh at once, and updateSunTime stores, per
 * city code, whether it is night now in the shared AppConfig.nightFlags map.
 */
package com.lanbefen.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.AppConfig;

/** A city page's refreshes, and whether it is night in the city. */
public class CityWeatherViewModel extends AndroidViewModel {

    public CityWeatherViewModel(@NonNull Application application) {
        super(application);
    }

    /** The page asks whether to refresh: it may, now (repeats are throttled by the page). */
    public void checkRefresh(int cityIndex, Function0<Unit> refresh) {
        refresh.invoke();
    }

    /** sunrise, sunset: "HH:mm" */
    public void updateSunTime(String cityCode, String sunrise, String sunset) {
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        // Zero-padded "HH:mm" strings compare like times: at 05:30 with sunrise 06:10 it is night,
        // and so it is at 19:00 with sunset 18:45. A null sunrise or sunset stores false. "Now" is
        // the device's clock in its default time zone.
        AppConfig.nightFlags.put(cityCode, sunrise != null && sunset != null && (now.compareTo(sunrise) < 0 || now.compareTo(sunset) >= 0));
    }
}
