/*
 * Base for one waterfall: subclasses drive loading and showing, while this class keeps the loader
 * chain, the current ad and the shared flags. Cache work goes through AdSelector, AdCacheFactory
 * and AdLoadStrategyFactory. The chain is walked from headLoader through getNext; isFinished,
 * isExhausted and isWinner all read each loader's isDone flag, which discardLoader sets.
 * startLoader moves a chosen loader out of every cache and makes it both the head and the current
 * ad. release clears all of that and cancels queued work.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * One group of an ad position's units, loaded as a waterfall: its loaders are chained from headLoader,
 * highest price first; nextWaterfall is the group tried after it.
 */
public abstract class AdWaterfallBase {
    /**
     * Candidate loaders; findLoader tries them before the caches, and onLoaderDelivered removes
     * one.
     */
    public final List<AdLoader> pendingLoaders = new ArrayList<>();
    /**
     * Bound to the main looper, so posted work runs on the UI thread; release removes everything
     * still queued.
     */
    public final Handler workerHandler = new Handler(Looper.getMainLooper());
    public AdLoader headLoader;
    /** The best ad already in hand: loaders priced no higher are not loaded. */
    public AdLoader topLoader;
    public String logTag;
    public String baseTag = "AdWaterfall";
    public String sourceTag = "";
    public String debugSuffix = "";
    public final StringBuffer logBuffer = new StringBuffer();
    /** This waterfall's item in its manager. */
    public int adItem;
    public boolean cancelled;
    public boolean loaderActive;
    public boolean requesting;
    public boolean requestPending;
    public boolean hasNewLoader;
    public boolean waitingForFill;
    public boolean allowRefill;
    public boolean showing;
    public AdWaterfallBase nextWaterfall;
    /** The ad position. */
    public String slotId;
    public XYAdHandler adHandler;
    public AdStatusListener listener;
    public Context context;
    public Object extras;
    public long loadDelay = 5000;
    private AdLoader currentLoader;
    /**
     * Set through setManager; until then it is null, and refreshOuterState(true) needs it set.
     */
    private AdWaterfallManager manager;

    public AdWaterfallBase(AdConfig config) {
    }

    public abstract void startWaterfall();

    public abstract void dispatchResult();

    public abstract AdLoader getLoader(boolean removed);

    public abstract LoaderState getState();

    public abstract void addObserver(Observer observer);

    public abstract void onLoaderReady(AdLoader loader);

    public abstract void onLoaderError(AdLoader loader);

    public abstract void showAd(Activity activity, int flags);

    public abstract boolean tryShowFallback();

    /** Lets go of this waterfall's loaders. */
    public void release() {
        cancelled = true;
        loaderActive = false;
        workerHandler.removeCallbacksAndMessages(null);
        pendingLoaders.clear();
        headLoader = null;
        currentLoader = null;
    }

    /** Every loader of the chain has answered or been dropped. */
    public boolean isFinished() {
        // An empty chain counts as finished; a single loader with isDone false keeps it open.
        for (AdLoader loader = headLoader; loader != null; loader = loader.getNext()) {
            if (!loader.isDone) {
                return false;
            }
        }
        return true;
    }

    /** Finished without an ad to show. */
    public boolean isExhausted() {
        // Example: all loaders are done but startLoader picked one, so the waterfall is not
        // exhausted; all are done and current is null, so it is exhausted.
        return isFinished() && getCurrentLoader() == null;
    }

    /** An ad waits to be shown. */
    public boolean isWaiting() {
        return getCurrentLoader() != null && !getCurrentLoader().isUnavailable();
    }

    /** No loader above this one in price is still loading. */
    public boolean isWinner(AdLoader loader) {
        // Only loaders still loading with a strictly higher ecpm block the win; equal prices do
        // not. Example: a loader at 20 loses to a pending loader at 25, but wins over a pending
        // loader at 20.
        for (AdLoader l = headLoader; l != null; l = l.getNext()) {
            if (l != loader && !l.isDone && l.getEcpm() > loader.getEcpm()) {
                return false;
            }
        }
        return true;
    }

    public String getLogTag() {
        return logTag;
    }

    public boolean isAdHandlerSet() {
        return adHandler != null;
    }

    /** The waterfall is done with the loader. */
    public void discardLoader(AdLoader loader) {
        // Marks the loader done even if it is not in the chain, and clears the current ad only
        // when it is that same loader.
        loader.isDone = true;
        if (currentLoader == loader) {
            currentLoader = null;
        }
    }

    /** The chain now starts at the loader, the ad of this waterfall, taken out of the caches. */
    public void startLoader(AdLoader loader) {
        // Taking the loader out of all caches first keeps the caches from offering it to another
        // lookup while this waterfall holds it; the previous head and its chain are dropped.
        AdCacheFactory.removeEverywhere(loader);
        headLoader = loader;
        currentLoader = loader;
    }

    public void prepareLoader(AdLoader loader) {
        // Passes this waterfall's handler, manager, extras, position and listener to the loader;
        // call it after setManager so the manager is not null.
        loader.setup(adHandler, getManager(), extras, slotId, listener);
    }

    public void logLoader(AdLoader loader) {
        logBuffer.append(loader.getInfo()).append('\n');
    }

    public void onLoaderDelivered(AdLoader loader) {
        pendingLoaders.remove(loader);
    }

    /** Keeps the loaded ad in the cache of its kind. */
    public void reportLoader(String slot, AdLoader loader) {
        AdLoadStrategyFactory.createStrategy(loader, adHandler, slot).onAdLoaded(adHandler, loader);
    }

    public AdLoader getCurrentLoader() {
        return currentLoader;
    }

    /** Makes the loader (null: the best ready one) the ad of this waterfall; false when there is none. */
    public boolean updateCurrent(AdLoader loader) {
        // Example: updateCurrent(null) with a still-usable current ad makes that same ad the head
        // again through startLoader; with none, it asks the caches without replacement.
        AdLoader current = loader != null ? loader : fetchLoader(false);
        if (current != null) {
            startLoader(current);
        }
        return current != null;
    }

    /** The current ad while it can be shown, else the best cached one. */
    public AdLoader fetchLoader(boolean allowReplace) {
        if (currentLoader != null && !currentLoader.isUnavailable()) {
            return currentLoader;
        }
        return AdSelector.obtainBestLoader(slotId, adHandler, null, allowReplace);
    }

    /** The best cached ad of the slot; peek: leave it unused. */
    public AdLoader selectBest(String slot, int peek) {
        return AdSelector.selectBestLoader(slot, adHandler, null, false, peek != 0);
    }

    /**
     * Returns the available loader with the highest ecpm, keeping the first one on ties because
     * the comparison is strict; returns null for an empty list or one where every loader is
     * unavailable.
     */
    public AdLoader selectBestFrom(List<AdLoader> loaders) {
        AdLoader best = null;
        for (AdLoader loader : loaders) {
            if (!loader.isUnavailable() && (best == null || loader.getEcpm() > best.getEcpm())) {
                best = loader;
            }
        }
        return best;
    }

    /** A better ad than the loader: from this waterfall's pending ones, else (cacheKeyEmpty: not) from the caches. */
    public AdLoader findLoader(boolean cacheKeyEmpty, boolean allowReplace) {
        AdLoader best = selectBestFrom(pendingLoaders);
        // Pending loaders come before the caches. When none of them is usable and cacheKeyEmpty is
        // true, null is returned without any cache lookup.
        return best != null || cacheKeyEmpty ? best : AdSelector.obtainBestLoader(slotId, adHandler, currentLoader, allowReplace);
    }

    public AdLoader findReplacement(AdLoader loader, boolean allowReplace) {
        return AdSelector.obtainBestLoader(slotId, adHandler, loader, allowReplace);
    }

    public AdLoader[] findLoaders(AdLoader loader, boolean allowReplace) {
        return AdSelector.selectBestLoaders(slotId, adHandler, loader, allowReplace, false);
    }

    /** Loads the loader's position again, when the loader may be; false if not. */
    public boolean reloadLoader(AdLoader loader) {
        // The coordinator decides usability; a refused loader is not loaded, and the caller gets
        // false.
        if (!AdLoadCoordinator.isLoaderUsable(loader)) {
            return false;
        }
        AdLoadCoordinator.loadWithHandler(context, loader);
        return true;
    }

    public AdError buildError(AdLoader loader, boolean unavailable, boolean cached) {
        // The reason is chosen in the order cached, expired, unavailable, else loading again, and
        // only a cached loader gives code 503. Example: a loader that is not cached but has
        // expired yields 501 with the reason " expired".
        String reason = cached ? " is cached" : loader.isExpired() ? " expired" : loader.isUnavailable() ? " was used" : " is loading again";
        return new AdError(cached ? 503 : 501, "ad " + loader.getSourceId() + reason);
    }

    public void refreshOuterState(boolean exhausted) {
        if (exhausted) {
            getManager().markFinished(adItem);
        }
    }

    public void refreshState() {
        waitingForFill = !isFinished();
    }

    public AdWaterfallBase getNextWaterfall() {
        return nextWaterfall;
    }

    public AdWaterfallManager getManager() {
        return manager;
    }

    public void setManager(AdWaterfallManager manager) {
        this.manager = manager;
    }
}
