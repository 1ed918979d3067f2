/*
 * Hosts the weather_float ad. init stores the activity and calls refresh, which builds a new
 * XYAdHandler with this view as its container and starts loading. The listener shows the ad once
 * it has loaded and clears this view when the ad is closed. init must run before refresh or
 * update, because both use the activity, and update also needs the handler that refresh creates.
 */
package com.lanbefen.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import unnamed.AdConfig;
import unnamed.SimpleAdListener;

/** The home's floating ad: an ad of the position weather_float, loaded through the ad SDK and shown in this view. */
public class FloatAdView2 extends FrameLayout {

    private FragmentActivity activity;
    private XYAdHandler adHandler;

    public FloatAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(FragmentActivity activity) {
        this.activity = activity;
        refresh();
    }

    /** Shows the loaded ad again. */
    public void update() {
        adHandler.show(activity);
    }

    /** Loads a new ad and shows it once loaded. */
    public void refresh() {
        AdConfig config = new AdConfig();
        config.setContainer(this);
        adHandler = new XYAdHandler(activity, new XYAdRequest("weather_float"), config, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // A finishing activity gets no ad shown.
                if (!activity.isFinishing()) {
                    adHandler.show(activity);
                }
            }

            @Override
            public void onAdClosed() {
                removeAllViews();
            }
        });
        adHandler.load();
    }
}
