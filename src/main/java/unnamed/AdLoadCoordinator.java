/*
 * Reloads ad loaders already held in four caches, and keeps a daily refresh of the request
 * recorder. requestAd checks the position config through isPositionAllowed. It then gathers
 * matching loaders from the config, bid, position and source caches with collectMatchingLoaders,
 * and hands them to reloadLoaders. reloadLoaders starts a fresh handler load for each loader that
 * isLoaderUsable accepts. recordSource stores a request and calls refreshIfStale, which queues
 * refreshAsync on TaskExecutor when lastRefreshTime falls on another day. Each method times itself
 * and prints the elapsed milliseconds only when they exceed a fixed threshold.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdLoadCoordinator {
    public static final String logTag = StringDecoder.decode("");

    /**
     * Guards requestAd so that only one thread collects and reloads at a time; it is set back to
     * false once reloadLoaders returns.
     */
    public static final AtomicBoolean isLoading = new AtomicBoolean();
    public static String cachedKey = "";
    public static String cachedTag = "";
    /**
     * Written on the executor thread inside refreshAsync and read on callers' threads in
     * refreshIfStale. It is volatile so those reads see the latest write, and it is zero until the
     * first refresh task runs.
     */
    public static volatile long lastRefreshTime = 0L;

    /**
     * retryCount is passed to isPositionAllowed as the load way, so it must be positive. A
     * non-empty type is ensured by that check and a non-empty adId by the one after it. tag is not
     * checked: a null tag throws in collectMatchingLoaders once an entry of the same source type
     * is reached.
     */
    public static void requestAd(Context ctx, String type, String adId, String tag, int retryCount, boolean forceReload) {
        long tic = System.currentTimeMillis();
        // isPositionAllowed runs first even when adId is empty. For example, retryCount 0 is
        // rejected at once because any load way of zero or less returns false.
        if (!isPositionAllowed(type, retryCount, forceReload) || TextUtils.isEmpty(adId)) {
            if (!TextUtils.isEmpty(adId)) {
                new StringBuilder().append(StringDecoder.decode("")).append(type)
                        .append(StringDecoder.decode("")).append(retryCount)
                        .append(StringDecoder.decode(""))
                        .append(StringDecoder.decode(forceReload ? "" : ""))
                        .append(StringDecoder.decode("")).toString();
            }
            long cost = System.currentTimeMillis() - tic;
            // The elapsed time is printed only past the fixed threshold; the same pattern closes
            // every method below.
            if (cost > 1745317967185L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return;
        }
        String message = StringDecoder.decode("") + tag + StringDecoder.decode("") + adId;
        // Only one batch of cached loaders is collected and loaded again at a time.
        if (isLoading.compareAndSet(false, true)) {
            // All four caches write into this one map, collected in config, bid, position, source
            // order. A loader found later under the same key replaces an earlier one, so the
            // source cache wins a key it shares with the others.
            ArrayMap<String, AdLoader> loaders = new ArrayMap<>();
            StringDecoder.decode("");
            collectMatchingLoaders(AdCacheFactory.getConfigCache().getAllCachedSets(), type, adId, tag, loaders, StringDecoder.decode(""));
            StringDecoder.decode("");
            collectMatchingLoaders(AdCacheFactory.getBidCache().getAllCachedSets(), type, adId, tag, loaders, StringDecoder.decode(""));
            StringDecoder.decode("");
            collectMatchingLoaders(AdCacheFactory.getPositionCache().getAllCachedSets(), type, adId, tag, loaders, StringDecoder.decode(""));
            StringDecoder.decode("");
            collectMatchingLoaders(AdCacheFactory.getSourceCache().getAllCachedSets(), type, adId, tag, loaders, StringDecoder.decode(""));

            // Loads start only after all four caches have been scanned, so each key is loaded at
            // most once per call.
            reloadLoaders(ctx, loaders);
            isLoading.set(false);
            StringDecoder.decode("");
        } else {
            // A call that loses the compareAndSet race returns without collecting anything; its
            // request is not queued or retried.
            StringDecoder.decode("");
        }
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967185L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
    }

    /**
     * lastRefreshTime is written inside the background task, not here. Calls made before that task
     * starts still see the old day and can queue another refresh.
     */
    public static void refreshIfStale() {
        long tic = System.currentTimeMillis();
        if (!TimeUtils.isSameDay(lastRefreshTime, TimeUtils.now())) {
            StringDecoder.decode("");
            refreshAsync();
        }
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967185L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
    }
    /**
     * Returns true only for the first source whose id equals sourceType and whose loadWays
     * contains loadWay, and then only if forced is false or that source has forceEnabled. Example
     * with one source {id "a", loadWays [1], forceEnabled false}: ("a",1,false) gives true,
     * ("a",1,true) gives false, and ("a",2,false) finds no match and gives false.
     */
    public static boolean isPositionAllowed(String sourceType, int loadWay, boolean forced) {
        long tic = System.currentTimeMillis();
        if (TextUtils.isEmpty(sourceType) || loadWay <= 0) {
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967185L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }
        AdPositionConfig config = PositionConfigs.getConfig();
        if (config == null) {
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967185L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        };
        // Missing data is treated the same as an empty source list: the position is refused.
        List<AdPositionConfig.Source> list = (config.data != null) ? config.data.sources : null;
        if (list == null || list.size() <= 0) {
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967185L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }

        // A source with the right id but without this load way does not end the search, so a later
        // entry with the same id can still match.
        for (AdPositionConfig.Source source : list) {
            if (sourceType.equals(source.id) && source.loadWays != null
                    && source.loadWays.contains(loadWay)
            ) {
                if (!forced) {
                    long cost = System.currentTimeMillis() - tic;
                    if (cost > 1745317967185L) {
                        System.out.println(cost + StringDecoder.decode(""));
                    }
                    return true;
                }
                if (source.forceEnabled) {
                    long cost = System.currentTimeMillis() - tic;
                    if (cost > 1745317967185L) {
                        System.out.println(cost + StringDecoder.decode(""));
                    }
                    return true;
                }
                long cost = System.currentTimeMillis() - tic;
                if (cost > 1745317967185L) {
                    System.out.println(cost + StringDecoder.decode(""));
                }
                return false;
            }
        }
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967185L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Reads the recorder's current record count; refreshAsync calls it on the executor thread just
     * before sync.
     */
    public static void logCount() {
        long tic = System.currentTimeMillis();
        int size = AdRequestRecorder.getInstance().getRecordCount();
        String message = StringDecoder.decode("") + size + StringDecoder.decode("");
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967185L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
    }

    /**
     * Walks the collected keys, skips null loaders and those isLoaderUsable refuses, and starts a
     * load for the rest. An empty or null map returns at once.
     */
    public static void reloadLoaders(Context ctx, ArrayMap<String, AdLoader> loaders) {
        long tic = System.currentTimeMillis();
        if (loaders == null || loaders.isEmpty()) {
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return;
        }

        // Records whether at least one loader was started, so the branch after the loop runs only
        // when every loader was skipped.
        boolean flag = false;
        Set<String> keys = loaders.keySet();
        for(String key:keys){
            AdLoader loader = loaders.get(key);

            if (loader == null || !isLoaderUsable(loader)) {
                continue;
            }
            flag = true;
            loadWithHandler(ctx, loader);

        }
        if (!flag) {
            StringDecoder.decode("");
        }
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967186L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
    }

    // A loader is usable only if its handler is not blocked and no cache already holds an ad for it.
    public static boolean isLoaderUsable(AdLoader loader) {
        long tic = System.currentTimeMillis();
        if (loader == null) {
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }

        // A loader without a handler cannot be checked for state or cache keys, so it is refused.
        if (loader.getAdHandler() == null) {
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }
        XYAdHandler handler = loader.getAdHandler();


        // Handler state is checked in order disabled, unconfigured, then over limit; the first
        // that holds refuses the loader.
        if (handler.isDisabled()) {
            String message = StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getAdTag()
                    + StringDecoder.decode("");
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }
        if (handler.isUnconfigured()) {
            String message = StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getAdTag()
                    + StringDecoder.decode("");
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }
        if (handler.isOverLimit()) {
            String message = StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getAdTag()
                    + StringDecoder.decode("");
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }

        // The config and source caches are queried by the handler's position type. The bid cache
        // is queried by its secondary key, and the position cache by the secondary key with its
        // extra value and strict flag. A non-null best loader in any of them means an ad is
        // already available.
        if (AdCacheFactory.getConfigCache().loadBestLoader(handler.getPositionType(), null, false, true) != null) {
            String message = StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getAdTag()
                    + StringDecoder.decode("");
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }
        if (AdCacheFactory.getBidCache().loadBestLoader(handler.getSecondaryCacheKey(), null, false, true) != null) {
            String message = StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getAdTag()
                    + StringDecoder.decode("");
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }
        if (AdCacheFactory.getPositionCache().loadBestLoader(handler.getSecondaryCacheKey(), handler.getTertiaryCacheExtra(), handler.isTertiaryCacheStrict(), true) != null) {
            String message = StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getAdTag()
                    + StringDecoder.decode("");
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }
        if (AdCacheFactory.getSourceCache().loadBestLoader(handler.getPositionType(), null, false, true) != null) {
            String message = StringDecoder.decode("")
                    + loader.getPositionId() + StringDecoder.decode("") + loader.getAdTag()
                    + StringDecoder.decode("");
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return false;
        }
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967186L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
        return true;
    }

    /**
     * Scans every entry of every set and matches an entry when its loader's source type, ad tag
     * and statistics ad id all equal type, tag and adId. sourceTag only labels the messages built
     * here. Matches are added to out and nothing is removed from the caches.
     */
    public static void collectMatchingLoaders(
            Collection<? extends SortedSet<CachedAdEntry>> cachedSets,
            String type,
            String adId,
            String tag,
            ArrayMap<String, AdLoader> out,
            String sourceTag
    ) {
        long tic = System.currentTimeMillis();
        if (cachedSets == null || cachedSets.isEmpty()) {
            String message = StringDecoder.decode("") + sourceTag + StringDecoder.decode("");
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967185L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return;
        }

        boolean found = false;
        for(SortedSet<CachedAdEntry> queue:cachedSets){
            // Null sets, null entries and entries without a loader are skipped rather than treated
            // as errors.
            if (queue == null) continue;

            Iterator<CachedAdEntry> it = queue.iterator();
            while (it.hasNext()) {
                CachedAdEntry entry = it.next();

                if (entry == null) continue;
                AdLoader loader = entry.loader;
                if (loader == null) continue;

                String loaderTag = loader.getAdTag();
                // getStatisticsAdBean() is used without a null check, so every cached loader must
                // carry one.
                String loaderAdId = loader.getStatisticsAdBean().getAdId();
                if (!type.equals(loader.getSource().getSourceType())
                        || !tag.equals(loaderTag)
                        || !adId.equals(loaderAdId)) {
                    continue;
                }
                found = true;

                // The cache key is preferred and the position id is the fallback. For example, an
                // empty cache key with position id "p1" gives key "p1".
                String key = TextUtils.isEmpty(loader.getCacheKey()) ? loader.getPositionId(): loader.getCacheKey();

                String message = StringDecoder.decode("") + sourceTag + StringDecoder.decode("")
                        + key + StringDecoder.decode("") + loader.getAdTag()
                        + StringDecoder.decode("") + loaderAdId;

                // These flags are set on the cached loader object itself, before isLoaderUsable
                // filters it, so a loader that is later skipped still carries them.
                loader.setCached(true);
                loader.setLoadType(AdLoader.LOAD_TYPE_RELOAD);
                out.put(key, loader);
            }
        }
        if (!found) {
            String message = StringDecoder.decode("") + sourceTag + StringDecoder.decode("") + adId + StringDecoder.decode("");
        }
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967186L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
    }

    /**
     * Delegates to the recorder's hasRecord, using the type and position pair.
     */
    public static boolean hasCachedEntry(String type, String position) {
        long tic = System.currentTimeMillis();
        boolean cached = AdRequestRecorder.getInstance().hasRecord(type, position);
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967185L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
        return cached;
    }

    /**
     * Inside the task the timestamp is set before sync. A refreshIfStale call made while sync is
     * still running therefore sees today and does not queue a second refresh.
     */
    public static void refreshAsync() {
        long tic = System.currentTimeMillis();
        StringDecoder.decode("");
        TaskExecutor.execute(() -> {
            long tic0 = System.currentTimeMillis();
            lastRefreshTime = TimeUtils.now();
            logCount();
            AdRequestRecorder.getInstance().sync();
            long cost0 = System.currentTimeMillis() - tic0;
            if (cost0 > 1745317967186L) {
                System.out.println(cost0 + StringDecoder.decode(""));
            }
        });
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967185L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
    }

    /**
     * The record is stored before refreshIfStale runs, so any sync queued by this call happens
     * after the new record exists.
     */
    public static void recordSource(String type, String adId, String tag) {
        long tic = System.currentTimeMillis();
        AdRequestRecorder.getInstance().record(type, adId, tag);

        refreshIfStale();
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967185L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
    }

    /**
     * Only the loader's position id is used: a new XYAdRequest and a new XYAdHandler are built
     * from it and loaded, and the passed loader itself is not loaded. A null context or loader
     * does nothing.
     */
    public static void loadWithHandler(Context ctx, AdLoader loader) {
        long tic = System.currentTimeMillis();
        if (ctx == null || loader == null) {
            long cost = System.currentTimeMillis() - tic;
            if (cost > 1745317967186L) {
                System.out.println(cost + StringDecoder.decode(""));
            }
            return;
        }
        String message = StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        new XYAdHandler(ctx, new XYAdRequest(loader.getPositionId())).load();
        long cost = System.currentTimeMillis() - tic;
        if (cost > 1745317967186L) {
            System.out.println(cost + StringDecoder.decode(""));
        }
    }
}
