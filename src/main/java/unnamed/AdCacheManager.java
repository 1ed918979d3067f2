/*
 * Contract for a cache of loaded ads that extends both the interstitial and the banner cache
 * contracts. It adds selecting, storing, fetching, pruning and removing loaders by key or by
 * position config.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/** A cache of loaded ads: loaders kept per key, best price first. */
interface AdCacheManager extends InterstitialCacheManager, BannerCacheManager {

    AdLoader selectBestLoader(PositionConfigBean config, AdLoader eliminate, boolean allowBidding, boolean forceLoad);

    AdLoader[] selectBestLoaderPair(PositionConfigBean config, AdLoader eliminate, boolean allowBidding);

    void pruneBelowPrice(String prefix, AdCacheStore store);

    void saveLoader(String key, AdLoader loader);

    AdLoader obtainLoader(String key, String sourceName, int slotIndex);

    boolean hasCachedLoader(String key);

    Set<CachedAdEntry> getCachedLoaders(String key);

    AdLoader loadBestLoader(String key, AdLoader eliminate, boolean allowBidding, boolean forceLoad);

    Collection<? extends SortedSet<CachedAdEntry>> getAllCachedSets();

    void removeLoader(String key, AdLoader loader);
}
