/*
 * Wraps one ad unit's load and show against its AdSource. load hands the loader to the source,
 * which answers with onAdLoaded or onAdFailed; these record the result and tell the bound
 * waterfall. show passes the ad to the source together with the handler's container. Show
 * callbacks go to the listener, which is the handler until setup replaces it. Loaders of a group
 * are linked through next, and pollNext walks that chain for the first showable ad.
 */
package com.cyridor.yun.major.adcore.ad.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import unnamed.AdError;
import unnamed.AdSource;
import unnamed.AdSourceManager;
import unnamed.AdStatusListener;
import unnamed.AdWaterfallBase;
import unnamed.AdWaterfallManager;
import unnamed.UnknownAdSource;

/** Loads one ad unit of a position from its source; loaders of a group are chained through next. */
public class AdLoader {
    public static final int LOAD_TYPE_RELOAD = 8;
    /**
     * Thirty minutes in milliseconds; a loaded ad older than this counts as expired.
     */
    private static final long EXPIRY_MS = 30 * 60 * 1000L;

    /** The source delivered an ad. */
    public boolean loaded;
    /** The source has answered the load. */
    public boolean isDone;
    /**
     * Not final because setup may swap in the showing request's handler; after that, logs and the
     * show container come from the new one.
     */
    private XYAdHandler handler;
    private final PositionConfigBean position;
    private final PositionConfigBean.AdUnit unit;
    private final AdSource source;
    private final int rank;
    private final int index;
    private AdLoader next;
    private AdWaterfallBase waterfall;
    private AdStatusListener listener;
    private View adView;
    private long loadedAt;
    private boolean cached;
    private boolean used;
    private boolean shown;
    private boolean closed;
    /**
     * Only compared with LOAD_TYPE_RELOAD in isFallback; 0 until setLoadType is called.
     */
    private int loadType;

    /** rank: the group of the unit in its position; index: its place in the group, from 1. */
    public AdLoader(XYAdHandler handler, PositionConfigBean position, PositionConfigBean.AdUnit unit, int rank, int index, AdLoader next) {
        this.handler = handler;
        this.position = position;
        this.unit = unit;
        this.rank = rank;
        this.index = index;
        this.next = next;
        this.listener = handler;
        // A source type with no registered source still gets a loader, backed by an
        // UnknownAdSource of that type, so source is never null.
        AdSource registered = AdSourceManager.requireInstance().getSource(unit.sourceType);
        this.source = registered != null ? registered : new UnknownAdSource(unit.sourceType);
    }

    public void load() {
        // Cleared before the call so a reused loader reads as pending until the source answers
        // again; loaded keeps its old value meanwhile.
        isDone = false;
        source.load(handler.getContext(), this);
    }

    public void onAdLoaded(View view) {
        adView = view;
        loaded = true;
        isDone = true;
        loadedAt = System.currentTimeMillis();
        // Without a bound waterfall the result is only recorded and nobody is told; onAdFailed
        // behaves the same way.
        if (waterfall != null) {
            waterfall.onLoaderReady(this);
        }
    }

    public void onAdFailed(String msg) {
        loaded = false;
        isDone = true;
        handler.appendLog(getSourceId() + ": " + msg);
        if (waterfall != null) {
            waterfall.onLoaderError(this);
        }
    }

    /** Hands the loader to the request that shows it. */
    public void setup(XYAdHandler handler, AdWaterfallManager manager, Object extras, String placementId, AdStatusListener listener) {
        // From here on, the show callbacks and the log go to this handler and listener instead of
        // the ones given at construction.
        this.handler = handler;
        this.listener = listener;
    }

    /** The ad can't be shown: the request gives it up. */
    public void fail(AdWaterfallManager manager, String reason) {
        // Marks the loader closed, which isClosed reports, and logs the reason under the unit's ad
        // id.
        closed = true;
        handler.appendLog(getSourceId() + ": " + reason);
    }

    public void show(Activity activity, int flags) {
        // Set before asking the source, so pollNext skips this loader even if the show then fails.
        shown = true;
        source.show(activity, handler.getAdConfig().getContainer(), this);
    }

    public void onAdShowed() {
        listener.onAdShowed();
    }

    public void onAdShowFailed(String msg) {
        // A failed show also closes the loader; the listener gets an AdError with code -1 and the
        // source's message.
        closed = true;
        listener.onError(new AdError(-1, msg));
    }

    public void onAdClosed() {
        // Closes the loader, then drops the view and clears loaded, all before the listener is
        // told, so the listener sees a loader with nothing left to show.
        closed = true;
        dispose();
        listener.onAdClosed();
    }

    public void dispose() {
        adView = null;
        loaded = false;
    }

    public void bindWaterfall(AdWaterfallBase waterfall) {
        this.waterfall = waterfall;
    }

    public AdLoader getNext() {
        return next;
    }

    /** The first loader from this one on whose ad is ready to show. */
    public AdLoader pollNext() {
        // Starts with this loader itself. Example: in a chain A, B, C where A was shown and B
        // expired, C is returned; if C is unavailable too, the result is null.
        for (AdLoader l = this; l != null; l = l.next) {
            if (!l.isUnavailable()) {
                return l;
            }
        }
        return null;
    }

    /** True once the ad can't be shown: not loaded, shown or expired. */
    public boolean isUnavailable() {
        return !loaded || shown || isExpired();
    }

    public boolean isExpired() {
        // False for an unloaded loader, so after dispose it stays false however old loadedAt is.
        return loaded && System.currentTimeMillis() - loadedAt > EXPIRY_MS;
    }

    public boolean isClosed() {
        return closed;
    }

    public View getAdView() {
        return adView;
    }

    public XYAdHandler getAdHandler() {
        return handler;
    }

    public AdSource getSource() {
        return source;
    }

    public String getSourceName() {
        return source.getSourceType();
    }

    public String getSourceId() {
        return unit.adId;
    }

    public PositionConfigBean.AdUnit getStatisticsAdBean() {
        return unit;
    }

    public String getPositionId() {
        return position.getAdPosId();
    }

    public String getAdTag() {
        return handler.getAdConfig().getAdTag();
    }

    public String getCacheKey() {
        return XYAdHandler.getCacheKey(position);
    }

    public boolean isCacheKeyEmpty() {
        return TextUtils.isEmpty(getCacheKey());
    }

    public int getCacheType() {
        return position.getAdPositionType();
    }

    public boolean isBannerAd() {
        return position.getAdPositionType() == PositionConfigBean.TYPE_BANNER;
    }

    public boolean isVideoAd() {
        return position.getAdPositionType() == PositionConfigBean.TYPE_VIDEO;
    }

    public boolean isInterstitialAd() {
        return position.getAdPositionType() == PositionConfigBean.TYPE_INTERSTITIAL;
    }

    public double getEcpm() {
        return unit.ecpm;
    }

    public int getPriority() {
        return unit.priority;
    }

    public boolean isBidding() {
        return unit.bidding;
    }

    public int getRank() {
        return rank;
    }

    public int getPosition() {
        return index;
    }

    public String getInfo() {
        return getSourceName() + ":" + getSourceId() + "@" + getEcpm();
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public boolean isFromCache() {
        return cached;
    }

    /** A cached ad may be dropped rather than loaded again. */
    public boolean isReusable() {
        return cached;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    /** Made for a position that shares its cache. */
    public boolean isShared() {
        return !TextUtils.isEmpty(position.getVAdPosId());
    }

    /** From a group after the first. */
    public boolean isBackup() {
        // rank 0 is the first group; any later group gives true.
        return rank > 0;
    }

    /** Loaded again after its cached ad was taken. */
    public boolean isFallback() {
        return loadType == LOAD_TYPE_RELOAD;
    }

    public void markUsed() {
        used = true;
    }

    public boolean isUsed() {
        return used;
    }
}
