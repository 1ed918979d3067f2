/*
 * Holds the four shared ad caches and the storage they all use: a concurrent map from key to a
 * ConcurrentSkipListSet of CachedAdEntry. Each set is iterated in the entries' sort order, so
 * lookups see the best entry first. Loaders enter through storeLoader, are found by findLoaders
 * and createLoader walking one key's set, and leave through deleteLoader or removeEverywhere. An
 * unknown key reads as an empty set, never null.
 */
package unnamed;

import android.util.Log;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * The four caches of loaded ads, and the storage of each: per key a set of entries, best price first.
 * Config and source caches: keyed by position type; bid and position caches: by position.
 */
abstract class AdCacheFactory implements AdCacheStore {
    private static final AdLoaderManager configCache = new AdLoaderManager("config", true);
    private static final AdLoaderManager bidCache = new AdLoaderManager("bid", true);
    private static final AdLoaderManager positionCache = new AdLoaderManager("position", true);
    private static final AdLoaderManager sourceCache = new AdLoaderManager("source", true);
    static final AdCacheFactory[] caches = {configCache, bidCache, positionCache, sourceCache};

    String prefix = "ads";
    /**
     * When false, storeLoader ignores new loaders, while reads and removals still work.
     */
    boolean enabled = true;
    private final Map<String, SortedSet<CachedAdEntry>> sets = new ConcurrentHashMap<>();

    AdCacheFactory() {
    }

    AdCacheFactory(String name) {
        prefix = name;
    }

    static AdLoaderManager getConfigCache() {
        return configCache;
    }

    static AdLoaderManager getBidCache() {
        return bidCache;
    }

    static AdLoaderManager getPositionCache() {
        return positionCache;
    }

    static AdLoaderManager getSourceCache() {
        return sourceCache;
    }

    public int getCacheCount(String key) {
        return loadSet(key).size();
    }

    @Override
    public Set<CachedAdEntry> getEntries(String key) {
        return loadSet(key);
    }

    /** The best two loaders of the key that answer the request. */
    AdLoader[] findLoaders(AdRequestFactory request) {
        // Walks the key's set best first and stops after two matches; unfilled slots stay null, so
        // slot 0 is null when nothing answers.
        AdLoader[] found = new AdLoader[2];
        int n = 0;
        SortedSet<CachedAdEntry> set = loadSet(request.key);
        for (Iterator<CachedAdEntry> it = set.iterator(); it.hasNext() && n < 2; ) {
            CachedAdEntry entry = it.next();
            if (answers(set, entry, request)) {
                found[n++] = entry.loader;
            }
        }
        return found;
    }

    AdLoader findLoader(AdRequestFactory request) {
        return findLoaders(request)[0];
    }

    /**
     * An unavailable loader is rejected, and it is also dropped from the set when the request
     * forces a load. Otherwise the loader must differ from the excluded one, be unused, and pass
     * the cache, bidding and filter switches. Example: with includeCache false, a loader whose
     * isFromCache is true is skipped even at the top price.
     */
    private static boolean answers(SortedSet<CachedAdEntry> set, CachedAdEntry entry, AdRequestFactory request) {
        AdLoader loader = entry.loader;
        if (loader.isUnavailable()) {
            if (request.forceLoad) {
                set.remove(entry);
            }
            return false;
        }
        return loader != request.loader && !loader.isUsed() && (request.includeCache || !loader.isFromCache())
                && (request.allowBidding || !loader.isBidding()) && (request.filter == null || request.filter.test(loader));
    }

    void storeLoader(String key, AdLoader loader) {
        // find scans every key of this cache, so a loader is stored at most once per cache,
        // whatever key it is stored under.
        if (enabled && find(loader) == null) {
            // computeIfAbsent creates the set only once, even when two threads store under a new
            // key at the same time.
            sets.computeIfAbsent(key, k -> new ConcurrentSkipListSet<>()).add(new CachedAdEntry(loader));
        }
    }

    /** Takes the loader out of the four caches. */
    static void removeEverywhere(AdLoader loader) {
        // Matches by identity across all keys of all four caches; sets emptied this way stay in
        // the map and read like absent keys.
        for (AdCacheFactory cache : caches) {
            for (SortedSet<CachedAdEntry> set : cache.sets.values()) {
                set.removeIf(entry -> entry.loader == loader);
            }
        }
    }

    void deleteLoader(String key, AdLoader loader) {
        loadSet(key).removeIf(entry -> entry.loader == loader);
    }

    /** The slotIndex-th loader of the source among the key's, best first. */
    AdLoader createLoader(String key, String sourceName, int slotIndex) {
        // index advances only on entries of the named source, so slotIndex 1 gives that source's
        // second best loader; a negative or too large index returns null.
        int index = 0;
        for (CachedAdEntry entry : loadSet(key)) {
            if (entry.loader.getSourceName().equals(sourceName) && index++ == slotIndex) {
                return entry.loader;
            }
        }
        return null;
    }

    boolean containsKey(String key) {
        return !loadSet(key).isEmpty();
    }

    /**
     * The empty set returned for an unknown key is immutable, so new entries must go through
     * storeLoader.
     */
    SortedSet<CachedAdEntry> loadSet(String key) {
        SortedSet<CachedAdEntry> set = sets.get(key);
        return set != null ? set : Collections.emptySortedSet();
    }

    Collection collectAllSets() {
        return sets.values();
    }

    CachedAdEntry find(AdLoader loader) {
        for (SortedSet<CachedAdEntry> set : sets.values()) {
            for (CachedAdEntry entry : set) {
                if (entry.loader == loader) {
                    return entry;
                }
            }
        }
        return null;
    }

    void notifyPruned(String key, Set remaining, Set<CachedAdEntry> pruned) {
        Log.d(prefix, key + ": " + pruned.size() + " moved on, " + remaining.size() + " left");
    }
}
