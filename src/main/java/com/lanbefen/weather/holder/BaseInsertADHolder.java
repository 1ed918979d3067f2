/*
 * Loads an ad for the bound module's position into the card's container and shows it once loaded.
 * bindAdData stores the module and starts loadAd; loadAd can run again later, each time replacing
 * adHandler. The paused flag, set by subclasses, stops a loaded ad from being shown.
 */
package com.lanbefen.weather.holder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.core.XYAdHandler;
import com.lanbefen.weather.R;
import com.lanbefen.weather.model.bean.ADModuleBean;

import unnamed.AdConfig;
import unnamed.SimpleAdListener;

/** A card that shows an ad of the ad SDK at its module's position; T is the data of the list it sits in. */
public class BaseInsertADHolder<T> extends RecyclerView.ViewHolder {
    public final FrameLayout adContainer;
    public ADModuleBean adModule;
    public XYAdHandler adHandler;
    /**
     * Checked only when an ad finishes loading; loading itself goes ahead while paused.
     */
    public boolean paused;

    public BaseInsertADHolder(@NonNull View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.fl_ad_container);
    }

    public void bindAdData(ADModuleBean adModule, String entrance) {
        this.adModule = adModule;
        loadAd();
    }

    public void loadAd() {
        Activity activity = ActivityUtils.getActivityByContext(itemView.getContext());
        // Without a module or an Activity behind the view's context nothing loads and adHandler
        // keeps its old value.
        if (adModule == null || activity == null) {
            return;
        }
        AdConfig adConfig = new AdConfig();
        adConfig.setContainer(adContainer);
        adHandler = new XYAdHandler(activity, new XYAdRequest(adModule.adPosition), adConfig, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // Skips showing if the card was paused or the activity began finishing while the
                // load was in flight.
                if (!paused && !activity.isFinishing()) {
                    adHandler.show(activity);
                }
            }

            @Override
            public void onAdClosed() {
                // Clears the closed ad's views out of the card.
                adContainer.removeAllViews();
            }
        });
        adHandler.load();
    }
}
