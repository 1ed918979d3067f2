/*
 * Selects and stores ad loaders through the inherited cache factory, and times each call it makes.
 * The single-loader and two-slot lookups first query the position's own cache key. When the
 * position has a helper bidding group, they then query each helper position and keep whichever
 * loader reports the higher eCPM. pruneBelowPrice moves qualifying bidding loaders from a prefix's
 * entries into the config cache, keyed by cache type, and then reports the remaining and moved
 * entries through notifyPruned. The other overrides each forward to one inherited method, except
 * addLoader, which routes through saveLoader so its timing nests inside saveLoader's.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

public final class AdLoaderManager extends AdCacheFactory implements AdCacheManager {
    /**
     * Extends the prefix inherited from AdCacheFactory by appending a decoded suffix.
     */
    public AdLoaderManager() {
        this.prefix = super.prefix + StringDecoder.decode("");
    }

    /**
     * Passes name to the AdCacheFactory constructor and records the enabled flag; unlike the
     * no-argument constructor, it does not touch prefix.
     */
    public AdLoaderManager(String name, boolean enabled) {
        super(name);
        this.enabled = enabled;
    }

    /**
     * Builds a request for adId that includes cached loaders, clears filter and extras, excludes
     * eliminate and always forces loading, then returns the findLoaders result unchanged.
     * selectBestLoaderPair reads indexes 0 and 1 of this array without checks, so the array must
     * have at least two slots, and either slot may be null.
     */
    public final AdLoader[] loadLoaderArray(String adId, @Nullable AdLoader eliminate, boolean allowBidding) {
        long begin = System.currentTimeMillis();
        AdRequestFactory.Builder builder = AdRequestFactory.Builder.create(adId);
        builder.setIncludeCache(true);
        builder.setFilter(null);
        builder.setExtras(null);
        builder.setLoader(eliminate);
        builder.setAllowBidding(allowBidding);
        builder.setForceLoad(true);
        AdLoader[] adLoaderArr = findLoaders(builder.build());
        long duration = System.currentTimeMillis() - begin;
        // Elapsed time is printed only when it exceeds this fixed constant; the same check ends
        // every timed method in this class.
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoaderArr;
    }

    /**
     * Looks up the best loader for the position's own cache key, then lets helper bidding
     * positions compete on eCPM. Example: the primary loader has eCPM 3.0 and the helpers have 2.5
     * and 4.0, so the 4.0 helper is returned. If neither the primary nor any helper yields a
     * loader, the result is null.
     */
    @Override
    public AdLoader selectBestLoader(PositionConfigBean config, @Nullable AdLoader eliminate, boolean allowBidding, boolean forceLoad) {
        long begin = System.currentTimeMillis();
        AdLoader adLoader = loadBestLoader(XYAdHandler.getCacheKey(config), eliminate, allowBidding, forceLoad);
        if (adLoader != null) {
            String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode("") + adLoader.getEcpm();
        } else {
            String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("");
        }
        if (config.hasHelperBiddingGroup()) {
            StringDecoder.decode("");
            AdLoader adLoader2 = null;
            // pick the highest priced loader among the helper bidding positions
            for (PositionConfigBean found : config.getMultiBidPositionConfigList()) {
                AdLoader helperLoader = loadBestLoader(XYAdHandler.getCacheKey(found), eliminate, allowBidding, forceLoad);
                // The strict comparison keeps the first helper seen when two helpers tie on eCPM.
                if (helperLoader != null && (adLoader2 == null || adLoader2.getEcpm() < helperLoader.getEcpm())) {
                    adLoader2 = helperLoader;
                }
            }
            if (adLoader2 != null) {
                // A helper replaces the primary loader only when the primary is null or strictly
                // cheaper, so a tie keeps the primary.
                if (adLoader == null || adLoader.getEcpm() < adLoader2.getEcpm()) {
                    adLoader = adLoader2;
                    String message = StringDecoder.decode("") + adLoader2.getSourceName() + StringDecoder.decode("") + adLoader2.getSourceId() + StringDecoder.decode("") + adLoader2.getEcpm() + StringDecoder.decode("");
                } else {
                    String message = StringDecoder.decode("") + adLoader2.getSourceId() + StringDecoder.decode("") + adLoader2.getEcpm() + StringDecoder.decode("") + adLoader2.getSourceId() + StringDecoder.decode("") + adLoader2.getEcpm() + StringDecoder.decode("");
                }
            } else {
                String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("");
            }
        }
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoader;
    }

    /**
     * Two-slot variant of selectBestLoader that uses loadLoaderArray, which always forces loading.
     * Slot 0 and slot 1 are each upgraded independently to the highest-eCPM helper loader in that
     * slot. The array returned by loadLoaderArray is modified in place and returned.
     */
    @Override
    public AdLoader[] selectBestLoaderPair(PositionConfigBean config, @Nullable AdLoader eliminate, boolean allowBidding) {
        long begin = System.currentTimeMillis();
        AdLoader[] adLoaders = loadLoaderArray(XYAdHandler.getCacheKey(config), eliminate, allowBidding);
        if (adLoaders[0] != null) {
            String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("") + adLoaders[0].getSourceId() + StringDecoder.decode("") + adLoaders[0].getEcpm();
        } else {
            String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("");
        }
        if (config.hasHelperBiddingGroup()) {
            StringDecoder.decode("");
            AdLoader adLoader = null;
            // Seeding slot 1's candidate with the primary's slot 1 means helpers must beat the
            // primary's slot-1 loader, not just each other.
            AdLoader adLoader2 = adLoaders[1];
            // pick the highest priced loader of each slot among the helper bidding positions
            for (PositionConfigBean found : config.getMultiBidPositionConfigList()) {
                AdLoader[] loaderArray = loadLoaderArray(XYAdHandler.getCacheKey(found), eliminate, allowBidding);
                if (loaderArray[0] != null && (adLoader == null || adLoader.getEcpm() < loaderArray[0].getEcpm())) {
                    adLoader = loaderArray[0];
                }
                if (loaderArray[1] != null && (adLoader2 == null || adLoader2.getEcpm() < loaderArray[1].getEcpm())) {
                    adLoader2 = loaderArray[1];
                }
            }
            // Example: the primary slot 0 has eCPM 2.0 and the best helper slot 0 has 2.0, so the
            // primary stays, because replacement needs a strictly higher price.
            if (adLoader != null) {
                if (adLoaders[0] == null || adLoaders[0].getEcpm() < adLoader.getEcpm()) {
                    adLoaders[0] = adLoader;
                    String message = StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("");
                } else {
                    String message = StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("") + adLoaders[0].getSourceId() + StringDecoder.decode("") + adLoaders[0].getEcpm() + StringDecoder.decode("");
                }
            } else {
                String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("");
            }
            // adLoader2 differs from adLoaders[1] only if some helper out-priced it, so this
            // writes back just that case.
            if (adLoader2 != null && (adLoaders[1] == null || adLoaders[1].getEcpm() < adLoader2.getEcpm())) {
                adLoaders[1] = adLoader2;
            }
        }
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoaders;
    }

    /**
     * Fetches the entries stored under prefix. When the bid-price provider is enabled and returns
     * a price, each bidding loader priced at or above that price is copied into the config cache
     * under its cache type and removed from the fetched set. Example: with a threshold of 5.0,
     * bidding loaders at 6.0 and 4.0 and a non-bidding loader at 7.0, only the 6.0 loader moves.
     * notifyPruned runs whenever the fetched set was non-empty, even if nothing moved.
     */
    @Override
    public void pruneBelowPrice(String prefix, AdCacheStore store) {
        long begin = System.currentTimeMillis();
        Set<CachedAdEntry> infos = store.getEntries(prefix);
        if (infos != null && !infos.isEmpty()) {
            Set<CachedAdEntry> pruned = new HashSet<>();
            if (BidPriceProvider.isEnabled()) {
                Double bidPrice = BidPriceProvider.getPrice();
                // A null price leaves every entry in place; pruned stays empty but is still
                // reported below.
                if (bidPrice == null) {
                    StringDecoder.decode("");
                } else {
                    double threshold = bidPrice;
                    String thresholdLog = StringDecoder.decode("") + threshold;
                    // Holds the cache type of the last entry visited, whether or not that entry
                    // moved, so the later markLoaded call targets that type's set.
                    int cacheType = -1;
                    // bidding loaders priced at or above the threshold move to the cache of their type
                    for (CachedAdEntry entry : infos) {
                        AdLoader loader = entry.loader;
                        cacheType = loader.getCacheType();
                        // Non-bidding loaders never move, whatever their eCPM.
                        if (loader.isBidding() && loader.getEcpm() >= threshold) {
                            String entryLog = loader.getSourceId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + threshold;
                            AdCacheFactory.getConfigCache().addLoader(String.valueOf(cacheType), entry.loader);
                            pruned.add(entry);
                        } else if (!loader.isBidding()) {
                            String entryLog = StringDecoder.decode("") + loader.getSourceName() + StringDecoder.decode("") + loader.getSourceId() + StringDecoder.decode("");
                        }
                    }
                    if (!pruned.isEmpty()) {
                        // removeAll returns false when the set did not change; the fallback then
                        // removes each moved entry one by one.
                        if (!infos.removeAll(pruned)) {
                            for (CachedAdEntry entry : pruned) {
                                infos.remove(entry);
                            }
                        }
                        // Runs once after the loop, not once per moved entry, and only when at
                        // least one entry moved.
                        AdCacheHelper.markLoaded(AdCacheFactory.getConfigCache().getCachedLoaders(String.valueOf(cacheType)), true);
                    }
                    String resultLog = StringDecoder.decode("") + infos.size() + StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
            }
            // infos now holds only the entries left behind, and pruned holds the moved ones.
            notifyPruned(prefix, infos, pruned);
        } else {
            // A null or empty entry set skips pruning and notifyPruned entirely.
            String message = StringDecoder.decode("") + prefix + StringDecoder.decode("");
        }
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
    }

    /**
     * Forwards to storeLoader; addLoader reaches this method too.
     */
    @Override
    public void saveLoader(String key, AdLoader loader) {
        long begin = System.currentTimeMillis();
        storeLoader(key, loader);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
    }

    /**
     * Forwards to createLoader with the key, source name and slot index unchanged.
     */
    @Override
    public AdLoader obtainLoader(String key, String sourceName, int slotIndex) {
        long begin = System.currentTimeMillis();
        AdLoader adLoader = createLoader(key, sourceName, slotIndex);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoader;
    }

    /**
     * Forwards to containsKey and returns its answer unchanged.
     */
    @Override
    public boolean hasCachedLoader(String key) {
        long begin = System.currentTimeMillis();
        boolean containsKey = containsKey(key);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return containsKey;
    }

    @Override
    public Set<CachedAdEntry> getCachedLoaders(String key) {
        long begin = System.currentTimeMillis();
        Set<CachedAdEntry> loadSet = loadSet(key);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return loadSet;
    }

    /**
     * Unlike loadLoaderArray, this request passes forceLoad through from the caller and does not
     * set filter or extras, so those stay at the builder's defaults.
     */
    @Override
    public AdLoader loadBestLoader(String positionId, @Nullable AdLoader eliminate, boolean allowBidding, boolean forceLoad) {
        long begin = System.currentTimeMillis();
        AdRequestFactory.Builder builder = AdRequestFactory.Builder.create(positionId);
        builder.setIncludeCache(true);
        builder.setLoader(eliminate);
        builder.setAllowBidding(allowBidding);
        builder.setForceLoad(forceLoad);
        AdLoader adLoader = findLoader(builder.build());
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoader;
    }

    @Override
    public Collection<? extends SortedSet<CachedAdEntry>> getAllCachedSets() {
        long begin = System.currentTimeMillis();
        // collectAllSets is held as a raw Collection and returned under the declared wildcard type
        // without a check.
        Collection collection = collectAllSets();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return collection;
    }

    /**
     * Forwards to deleteLoader with the same key and loader.
     */
    @Override
    public void removeLoader(String key, AdLoader loader) {
        long begin = System.currentTimeMillis();
        deleteLoader(key, loader);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
    }

    @Override
    public void addLoader(String key, AdLoader loader) {
        long begin = System.currentTimeMillis();
        // Calls saveLoader rather than storeLoader directly, so this call is timed twice, once by
        // saveLoader and once here.
        saveLoader(key, loader);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
    }
}
