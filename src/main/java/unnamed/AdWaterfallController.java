/*
 * Decides which ad loader shows an ad for a waterfall, and what happens when the current loader
 * cannot show. dispatchShow reads the current loader, checks whether it is unavailable or cached,
 * and then does one of three things: it switches to another loader and re-enters showAd, it
 * reports an error through the listener, or it takes a replacement before setting up the loader
 * and calling show. With no current loader, it hands off to nextWaterfall or reports code 509 or
 * 500. tryShowFallback walks the same chain without showing and returns whether a usable loader
 * exists. Both work through state held on the waterfall: pendingLoaders, logBuffer, listener,
 * showing and the current loader set by updateCurrent.
 */
package unnamed;

import android.app.Activity;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import java.util.List;

/**
 * Concrete waterfall whose showAd delegates to the static dispatchShow, so the show logic takes
 * any AbstractAdWaterfall as an explicit argument.
 */
public class AdWaterfallController extends AbstractAdWaterfall {
    public AdWaterfallController(AdConfig config) {
        super(config);
        // logTag is concatenated once here from sourceTag, the config's ad tag and debugSuffix, so
        // later changes to those fields do not reach it.
        this.logTag = StringDecoder.decode("") + this.sourceTag + StringDecoder.decode("") + config.getAdTag() + StringDecoder.decode("") + this.debugSuffix + StringDecoder.decode("");
    }

    public static void dispatchShow(AbstractAdWaterfall waterfallController, Activity activity, int flags) {
        long startTime = System.currentTimeMillis();
        Object[] enterLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
        // bestLoader is computed from pendingLoaders before anything is removed, so it is a
        // candidate chosen independently of the current loader.
        AdLoader loader = waterfallController.getLoader(true);
        AdLoader bestLoader = pickBestLoader(waterfallController.pendingLoaders);
        if (waterfallController.pendingLoaders.size() > 0) {
            waterfallController.getManager().preload(waterfallController.context);
        }
        if (loader != null) {
            loader.bindWaterfall(waterfallController);
            Object[] bindLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
            boolean unavailable = loader.isUnavailable();
            boolean cached = CachedAdEntry.isCached(loader);
            // A loader that looks available and uncached is still treated as unavailable when its
            // position is allowed (rank 0 is passed as the flag) and reloadLoader returns true;
            // short-circuiting means reloadLoader only runs when every earlier condition holds.
            if (!unavailable && !cached && AdLoadCoordinator.isPositionAllowed(loader.getSource().getSourceType(), loader.getPosition(), loader.getRank() == 0) && waterfallController.reloadLoader(loader)) {
                unavailable = true;
            }
            // Either flag sends the call down the switch-or-fail path, which always returns from
            // inside this block without calling show on the loader.
            if (unavailable || cached) {
                AdError error = waterfallController.buildError(loader, unavailable, cached);
                Object[] errorLog = {waterfallController.baseTag, waterfallController.logTag + error.getMessage() + StringDecoder.decode("") + loader.getSourceId()};
                if (bestLoader != null) {
                    // The pending best is removed from pendingLoaders so a later pass cannot pick
                    // it again.
                    waterfallController.pendingLoaders.remove(bestLoader);
                    Object[] removeLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("") + bestLoader.getSourceId(), Boolean.valueOf(waterfallController.waitingForFill)};
                } else {
                    waterfallController.discardLoader(loader);
                    AdLoader foundLoader = waterfallController.findLoader(loader.isCacheKeyEmpty(), true);
                    // A result identical to the rejected loader counts as none, which prevents
                    // switching back to the loader that just failed.
                    bestLoader = foundLoader == loader ? null : foundLoader;
                    if (bestLoader != null) {
                        Object[] foundLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("") + bestLoader.getSourceId(), Boolean.valueOf(waterfallController.waitingForFill)};
                    }
                }
                // Switching discards the old loader, makes bestLoader current, then calls showAd,
                // which re-enters dispatchShow with the new loader; each pass discards one loader
                // before recursing.
                if (bestLoader != null) {
                    Object[] switchLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("") + bestLoader.getSourceId()};
                    waterfallController.logBuffer.append(StringDecoder.decode(""));
                    waterfallController.discardLoader(loader);
                    waterfallController.updateCurrent(bestLoader);
                    waterfallController.showAd(activity, flags);
                } else {
                    Object[] failLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
                    // failReason joins the error code and message with a decoded separator;
                    // loader.fail runs before the listener hears the same error.
                    String failReason = error.getCode() + StringDecoder.decode("") + error.getMessage();
                    loader.fail(waterfallController.getManager(), failReason);
                    if (waterfallController.listener != null) {
                        waterfallController.listener.onError(error);
                    }
                }
                long elapsed = System.currentTimeMillis() - startTime;
                // Elapsed time is compared with a fixed constant and printed only when it exceeds
                // it; every exit of the methods below follows this same pattern.
                if (elapsed <= 1745317967061L) {
                    return;
                }
                System.out.println(elapsed + StringDecoder.decode(""));
                return;
            }
            Object[] notReadyLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("") + loader.getSourceId()};
            boolean biddable = loader.isBidding();
            // Without refill a single replacement comes from findReplacement; with refill
            // findLoaders supplies both the loader to show and a swap partner.
            if (!waterfallController.allowRefill) {
                AdLoader replacement = waterfallController.findReplacement(loader, biddable);
                if (replacement != null) {
                    waterfallController.logBuffer.append(StringDecoder.decode(""));
                    waterfallController.discardLoader(loader);
                    waterfallController.updateCurrent(replacement);
                    // A non-reusable loader is reloaded through AdLoadCoordinator and the manager
                    // preloads again, after it has already been discarded and replaced.
                    if (!loader.isReusable()) {
                        AdLoadCoordinator.loadWithHandler(waterfallController.context, loader);
                        waterfallController.getManager().preload(waterfallController.context);
                    }
                    Object[] replaceLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("") + replacement.getPriority() + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("")};
                    // Reassigning loader makes the setup and show at the end act on the
                    // replacement.
                    loader = replacement;
                } else if (loader.isFallback()) {
                    StringDecoder.decode("");
                    Object[] fallbackLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
                    AdReporter.report(loader.getStatisticsAdBean(), 1);
                    if (!loader.isReusable()) {
                        waterfallController.logBuffer.append(StringDecoder.decode(""));
                        waterfallController.discardLoader(loader);
                        AdLoadCoordinator.loadWithHandler(waterfallController.context, loader);
                        waterfallController.getManager().preload(waterfallController.context);
                    } else {
                        Object[] disposeLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
                        loader.dispose();
                    }
                    waterfallController.showing = false;
                    if (waterfallController.listener != null) {
                        waterfallController.listener.onError(new AdError(-500, StringDecoder.decode("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed <= 1745317967061L) {
                        return;
                    }
                    System.out.println(elapsed + StringDecoder.decode(""));
                    return;
                } else {
                    // No replacement and not a fallback: execution falls through and the original
                    // loader is shown.
                    Object[] keepLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
                }
            } else {
                // Index 0 is the loader to show and index 1 goes to SwapperHelper.swap; both are
                // read, so the array needs at least two entries, either of which may be null.
                AdLoader[] candidates = waterfallController.findLoaders(loader, biddable);
                AdLoader nextLoader = candidates[0];
                AdLoader swapLoader = candidates[1];
                if (nextLoader != null) {
                    // Exactly one of dispose (reusable, before discarding) or reload
                    // (non-reusable, after switching) applies to the old loader.
                    if (loader.isReusable()) {
                        loader.dispose();
                    }
                    waterfallController.logBuffer.append(StringDecoder.decode(""));
                    waterfallController.discardLoader(loader);
                    waterfallController.updateCurrent(nextLoader);
                    if (!loader.isReusable()) {
                        AdLoadCoordinator.loadWithHandler(waterfallController.context, loader);
                        waterfallController.getManager().preload(waterfallController.context);
                    }
                    // A fallback loader is reported even when a replacement is found, unlike the
                    // non-refill branch, which reports only when none is found.
                    if (loader.isFallback()) {
                        AdReporter.report(loader.getStatisticsAdBean(), 1);
                    }
                    Object[] replaceLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("") + nextLoader.getPriority() + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("")};
                } else if (loader.isFallback()) {
                    StringDecoder.decode("");
                    Object[] fallbackLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
                    AdReporter.report(loader.getStatisticsAdBean(), 1);
                    if (!loader.isReusable()) {
                        waterfallController.logBuffer.append(StringDecoder.decode(""));
                        waterfallController.discardLoader(loader);
                        AdLoadCoordinator.loadWithHandler(waterfallController.context, loader);
                        waterfallController.getManager().preload(waterfallController.context);
                    } else {
                        Object[] disposeLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
                        loader.dispose();
                    }
                    waterfallController.showing = false;
                    if (waterfallController.listener != null) {
                        waterfallController.listener.onError(new AdError(-500, StringDecoder.decode("")));
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed <= 1745317967061L) {
                        return;
                    }
                    System.out.println(elapsed + StringDecoder.decode(""));
                    return;
                } else {
                    Object[] keepLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
                    // Using the original as nextLoader means swap receives the same object in its
                    // first two arguments, and setup and show act on the original.
                    nextLoader = loader;
                }
                SwapperHelper.swap(nextLoader, loader, swapLoader);
                loader = nextLoader;
            }
            // setup must come before bindWaterfall and show so the loader holds the handler,
            // manager, extras, slot id and listener when it starts showing.
            loader.setup(waterfallController.adHandler, waterfallController.getManager(), waterfallController.extras, waterfallController.slotId, waterfallController.listener);
            loader.bindWaterfall(waterfallController);
            loader.show(activity, flags);
        } else if (waterfallController.nextWaterfall != null) {
            Object[] nextWaterfallLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
            waterfallController.nextWaterfall.showAd(activity, flags);
        } else {
            Object[] noLoaderLog = {waterfallController.baseTag, waterfallController.logTag + StringDecoder.decode("")};
            // showing is cleared before the listener sees the error.
            waterfallController.showing = false;
            int code;
            String message;
            // The code is 509 when the manager reports it can serve slotId and 500 otherwise;
            // listener may be null, in which case nothing is notified.
            if (waterfallController.getManager().canServe(waterfallController.slotId)) {
                code = 509;
                message = StringDecoder.decode("");
            } else {
                code = 500;
                message = StringDecoder.decode("");
            }
            if (waterfallController.listener != null) {
                waterfallController.listener.onError(new AdError(code, message));
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed <= 1745317967061L) {
            return;
        }
        System.out.println(elapsed + StringDecoder.decode(""));
    }

    // Picks the loader with the highest priority, then rank, then score.
    public static AdLoader pickBestLoader(List<AdLoader> list) {
        // Example: loaders (priority 2, rank 1, ecpm 5), (2, 1, 9), (1, 3, 20) give the second,
        // because it ties the first on priority and rank but has higher ecpm, and the third loses
        // on priority. Strict comparisons keep the earlier loader on a full tie; an empty list
        // returns null, and elements must be non-null.
        long startTime = System.currentTimeMillis();
        AdLoader best = null;
        for (AdLoader candidate : list) {
            if (best != null) {
                if (best.getPriority() == candidate.getPriority()) {
                    if (best.getRank() == candidate.getRank()) {
                        if (best.getEcpm() < candidate.getEcpm()) {
                            best = candidate;
                        }
                    } else {
                        if (best.getRank() < candidate.getRank()) {
                            best = candidate;
                        }
                    }
                } else {
                    if (best.getPriority() < candidate.getPriority()) {
                        best = candidate;
                    }
                }
            } else {
                best = candidate;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1745317967061L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return best;
    }

    @Override
    public void showAd(Activity activity, int flags) {
        long startTime = System.currentTimeMillis();
        // dispatchShow may call showAd on this same controller again when it switches loaders, so
        // this method is re-entered once per switch.
        dispatchShow(this, activity, flags);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed <= 1745317967061L) {
            return;
        }
        System.out.println(elapsed + StringDecoder.decode(""));
    }

    @Override
    public boolean tryShowFallback() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = pollLoader(true);
        if (loader != null) {
            // True when the loader is non-reusable, unexpired and has a non-empty cache key, or
            // whenever it is not unavailable. For example, a reusable available loader returns
            // true, while a reusable unavailable one goes on to the search below.
            if ((!loader.isReusable() && !loader.isExpired() && !loader.isCacheKeyEmpty()) || !loader.isUnavailable()) {
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed <= 1745317967061L) {
                    return true;
                }
                System.out.println(elapsed + StringDecoder.decode(""));
                return true;
            }
            // The second argument is false here, whereas dispatchShow passes true for the same
            // lookup.
            AdLoader nextLoader = findLoader(loader.isCacheKeyEmpty(), false);
            if (nextLoader != null) {
                Object[] switchLog = {this.logTag + StringDecoder.decode("") + nextLoader.getSourceId()};
                this.logBuffer.append(StringDecoder.decode(""));
                discardLoader(loader);
                updateCurrent(nextLoader);
                // Recursion repeats the check on the new current loader; each level discards one
                // loader, and the deepest answer is returned unchanged.
                boolean ready = tryShowFallback();
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed <= 1745317967061L) {
                    return ready;
                }
                System.out.println(elapsed + StringDecoder.decode(""));
                return ready;
            }
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed <= 1745317967061L) {
                return false;
            }
            System.out.println(elapsed + StringDecoder.decode(""));
            return false;
        }
        // No loader at this level: the next waterfall's answer is returned, or false when the
        // chain ends.
        if (this.nextWaterfall != null) {
            boolean fallbackReady = this.nextWaterfall.tryShowFallback();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed <= 1745317967061L) {
                return fallbackReady;
            }
            System.out.println(elapsed + StringDecoder.decode(""));
            return fallbackReady;
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed <= 1745317967061L) {
            return false;
        }
        System.out.println(elapsed + StringDecoder.decode(""));
        return false;
    }
}
