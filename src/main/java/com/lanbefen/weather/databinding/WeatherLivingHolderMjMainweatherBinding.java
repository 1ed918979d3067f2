/*
 * Declares a ViewBinding for a card with a BLLinearLayout root, header and footer text views, a
 * custom-font text view, a BLConstraintLayout content area, value, subtitle and title texts, and a
 * RecyclerView. All fields are public and non-final, and getRoot returns whatever rootView holds
 * when it is called.
 */
package com.lanbefen.weather.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLLinearLayout;
import com.wedev.tools.view.CustomFontTextView;
import com.wedev.tools.view.textview.RegularTextView;

public final class WeatherLivingHolderMjMainweatherBinding implements ViewBinding {
    @NonNull
    public BLLinearLayout rootView;

    @NonNull
    public TextView footerText;

    @NonNull
    public TextView headerText;

    @NonNull
    public CustomFontTextView customText;

    @NonNull
    public BLConstraintLayout contentLayout;

    @NonNull
    public RegularTextView valueText;

    @NonNull
    public TextView subtitleText;

    @NonNull
    public TextView textTitle;

    @NonNull
    public RecyclerView recyclerView;

    @Override
    @NonNull
    public BLLinearLayout getRoot() {
        return rootView;
    }
}
