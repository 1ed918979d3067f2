/*
 * View binding for activity_wifi_launch: inflate builds the FrameLayout root and finds its two ad
 * containers by id, and getRoot hands that root to whoever sets it as the content view.
 */
package com.lorvaria.cleaner.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lorvaria.cleaner.R;

public final class ActivityWifiLaunchBinding implements ViewBinding {
    @NonNull
    public FrameLayout rootView;
    @NonNull
    public FrameLayout firstAdContainer;
    @NonNull
    public FrameLayout secondAdContainer;

    @NonNull
    public static ActivityWifiLaunchBinding inflate(@NonNull LayoutInflater inflater) {
        ActivityWifiLaunchBinding binding = new ActivityWifiLaunchBinding();
        // Because the parent is null, the layout_ attributes on the XML root are ignored.
        binding.rootView = (FrameLayout) inflater.inflate(R.layout.activity_wifi_launch, null, false);
        binding.firstAdContainer = binding.rootView.findViewById(R.id.first_ad_container);
        binding.secondAdContainer = binding.rootView.findViewById(R.id.second_ad_container);
        return binding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
