/*
 * Ad card of a city page: create inflates the ad layout, bindAd forwards to bindAdData, and pause
 * with refresh gate the inherited load.
 */
package com.lanbefen.weather.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanbefen.weather.R;
import com.lanbefen.weather.model.bean.ADModuleBean;

/** The ad card of a city page: paused while out of sight, loaded anew when back. */
public class HomeInsertADHolder extends BaseInsertADHolder<Object> {

    public HomeInsertADHolder(@NonNull View itemView) {
        super(itemView);
    }

    public static HomeInsertADHolder create(ViewGroup parent) {
        return new HomeInsertADHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_insert_ad_holder, parent, false));
    }

    public void bindAd(ADModuleBean adModule, String entrance) {
        bindAdData(adModule, entrance);
    }

    public void refresh(String cityName) {
        // Only a paused card reloads on refresh, and clearing the flag first lets the new ad show
        // once loaded; refreshing an active card does nothing.
        if (paused) {
            paused = false;
            loadAd();
        }
    }

    public void pause() {
        paused = true;
    }
}
