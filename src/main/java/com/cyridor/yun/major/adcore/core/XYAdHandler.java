/*
 * Drives one ad request for a position and relays its results to a SimpleAdListener. The
 * constructor looks up the position's settings by the request's id. load builds the waterfalls
 * from them and starts the head one, and show asks that same head to show. Loaders and waterfalls
 * call back through the AdStatusListener and AdCallback methods, which update status and forward
 * to the listener. Show counts per position id live in a static map shared by all handlers for the
 * life of the process, and isOverLimit checks it.
 */
package com.cyridor.yun.major.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.AdCallback;
import unnamed.AdConfig;
import unnamed.AdError;
import unnamed.AdSelector;
import unnamed.AdStatusListener;
import unnamed.AdWaterfallManager;
import unnamed.PositionConfigs;
import unnamed.SimpleAdListener;

/** One ad request of a screen: loads the ad of its position and shows it, telling its listener. */
public class XYAdHandler implements AdStatusListener, AdCallback {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_SHOWING = 4;
    public static final int STATUS_CLOSED = 5;
    /**
     * Shared by every handler and keyed by position id, so two requests for one position add to
     * the same count; onAdShowed updates it while holding the map's lock.
     */
    private static final Map<String, Integer> SHOWS = new HashMap<>();

    private final Context context;
    private final XYAdRequest request;
    private final AdConfig adConfig;
    private final SimpleAdListener listener;
    private final PositionConfigBean config;
    private final String sessionTag = UUID.randomUUID().toString();
    private final StringBuilder log = new StringBuilder();
    private int status = STATUS_IDLE;
    private AdWaterfallManager waterfalls;

    public XYAdHandler(Context context, XYAdRequest request) {
        this(context, request, new AdConfig(), new SimpleAdListener());
    }

    public XYAdHandler(Context context, XYAdRequest request, AdConfig adConfig, SimpleAdListener listener) {
        this.context = context;
        this.request = request;
        this.adConfig = adConfig;
        this.listener = listener;
        // Null when the position id is unknown. In that case load fails at once, and the
        // isDisabled and isOverLimit checks both report false.
        this.config = PositionConfigs.getConfig(request.getPositionId());
    }

    public static String getCacheKey(PositionConfigBean config) {
        // Example: empty vAdPosId with adPosId 101 gives 101; vAdPosId 200 gives 200 whatever
        // adPosId is.
        return TextUtils.isEmpty(config.getVAdPosId()) ? config.getAdPosId() : config.getVAdPosId();
    }

    /** Loads the position's groups one after another, each a waterfall of its units, highest price first. */
    public void load() {
        // Set before the null check, so a missing position passes briefly through LOADING before
        // onAdFailed sets FAILED.
        status = STATUS_LOADING;
        if (config == null) {
            onAdFailed("no ad position " + request.getPositionId());
            return;
        }
        waterfalls = new AdWaterfallManager(this, config, AdSelector.selectBestLoader(request.getPositionId(), this, null, false, true));
        waterfalls.getHeadWaterfall().startWaterfall();
    }

    public void show(Activity activity) {
        // Calling show before load, or after a load that found no position, fails to the listener
        // and leaves status unchanged.
        if (waterfalls == null) {
            listener.onAdShowFailed();
            return;
        }
        status = STATUS_SHOWING;
        // Flag 0 is passed to the waterfall. Status becomes SHOWING before any result, and a later
        // onError or onAdClosed overwrites it.
        waterfalls.getHeadWaterfall().showAd(activity, 0);
    }

    @Override
    public void updateCacheCount(int count) {
        appendLog("cached " + count);
    }

    @Override
    public void onAdLoaded() {
        status = STATUS_LOADED;
        listener.onAdLoaded();
    }

    @Override
    public void onAdFailed(String msg) {
        status = STATUS_FAILED;
        listener.onAdFailed(msg);
    }

    @Override
    public void onError(AdError error) {
        status = STATUS_FAILED;
        appendLog(error.getCode() + " " + error.getMessage());
        listener.onAdShowFailed();
    }

    @Override
    public void onAdShowed() {
        synchronized (SHOWS) {
            // Example: with 2 earlier shows of this position the count becomes 3; a position never
            // shown starts from 0.
            SHOWS.put(request.getPositionId(), getShowCount() + 1);
        }
        listener.onAdShowed();
    }

    @Override
    public void onAdClosed() {
        status = STATUS_CLOSED;
        listener.onAdClosed();
    }

    private int getShowCount() {
        Integer shows = SHOWS.get(request.getPositionId());
        return shows != null ? shows : 0;
    }

    public boolean isUnconfigured() {
        return config == null;
    }

    public boolean isDisabled() {
        return config != null && config.isDisabled();
    }

    public boolean isOverLimit() {
        // A limit of 0 means unlimited. Example: limit 3 with 3 shows counted gives true; limit 3
        // with 2 gives false.
        return config != null && config.getShowLimit() > 0 && getShowCount() >= config.getShowLimit();
    }

    /** The key of the config cache and of the source cache: the position's type. */
    public String getPositionType() {
        // An empty string when the position is unknown; otherwise the type number as text, so a
        // video position gives "2".
        return config != null ? String.valueOf(config.getAdPositionType()) : "";
    }

    /** The key of the bid cache and of the position cache: the position, or the one whose cache it shares. */
    public String getSecondaryCacheKey() {
        // For an unknown position, falls back to the request's own position id.
        return config != null ? getCacheKey(config) : request.getPositionId();
    }

    /** No loader of this request is left out of the position cache's lookup. */
    public AdLoader getTertiaryCacheExtra() {
        return null;
    }

    /** Bidding ads of the position cache count only for a position with helper bidding positions. */
    public boolean isTertiaryCacheStrict() {
        return config != null && config.hasHelperBiddingGroup();
    }

    public String getVAdPosId() {
        return config != null ? config.getVAdPosId() : "";
    }

    public String getSessionTag() {
        return sessionTag;
    }

    /** A waterfall's ads for the slot changed. */
    public void onSlotUpdated(String slotId) {
        appendLog("slot " + slotId + " updated");
    }

    public void appendLog(String text) {
        log.append(text).append('\n');
    }

    public int getStatus() {
        return status;
    }

    public Context getContext() {
        return context;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }
}
