package com.lanbefen.weather.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import unnamed.AppConfig;
import unnamed.NavigationResult;

/** When a city page is due for a refresh, and whether it is night in the city. */
public class CityWeatherViewModel extends AndroidViewModel {

    /** page index → when it last asked for its weather */
    private static final Map<Integer, Long> refreshedAt = new HashMap<>();
    private static final long REFRESH_INTERVAL = 15 * 60 * 1000L;

    public CityWeatherViewModel(@NonNull Application application) {
        super(application);
    }

    /** Calls refresh when the page never loaded or loaded more than the refresh interval ago. */
    public void checkRefresh(int cityIndex, Function0<NavigationResult> refresh) {
        long now = System.currentTimeMillis();
        Long last = refreshedAt.get(cityIndex);
        if (last == null || now - last >= REFRESH_INTERVAL) {
            refreshedAt.put(cityIndex, now);
            refresh.invoke();
        }
    }

    /** sunrise, sunset: "HH:mm" */
    public void updateSunTime(String cityCode, String sunrise, String sunset) {
        String now = new SimpleDateFormat("HH:mm", Locale.US).format(new Date());
        AppConfig.nightFlags.put(cityCode, sunrise != null && sunset != null && (now.compareTo(sunrise) < 0 || now.compareTo(sunset) >= 0));
    }
}
