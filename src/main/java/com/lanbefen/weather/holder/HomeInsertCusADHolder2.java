/*
 * Same ad card and layout as HomeInsertADHolder; its own static create is needed so the factory
 * returns this subclass rather than the parent type.
 */
package com.lanbefen.weather.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lanbefen.weather.R;

/** The custom ad card. */
public class HomeInsertCusADHolder2 extends HomeInsertADHolder {

    public HomeInsertCusADHolder2(@NonNull View itemView) {
        super(itemView);
    }

    public static HomeInsertCusADHolder2 create(ViewGroup parent) {
        return new HomeInsertCusADHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_insert_ad_holder, parent, false));
    }
}
