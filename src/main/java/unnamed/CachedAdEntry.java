/*
 * Wraps an AdLoader for the caches and orders entries by the loader's ecpm, using a global storing
 * counter to break ties.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicLong;

/** A loader held by a cache; entries sort best price first, then first stored first. */
class CachedAdEntry implements Comparable<CachedAdEntry> {
    /**
     * Shared by all entries, so each entry gets a unique rising number even when entries are built
     * on several threads.
     */
    private static final AtomicLong stored = new AtomicLong();
    final AdLoader loader;
    private final long order = stored.incrementAndGet();

    CachedAdEntry(AdLoader loader) {
        this.loader = loader;
    }

    /** Whether one of the four caches holds the loader. */
    static boolean isCached(AdLoader loader) {
        for (AdCacheFactory cache : AdCacheFactory.caches) {
            if (cache.find(loader) != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compareTo(CachedAdEntry other) {
        // The operands are swapped so prices sort high to low: ecpm 5 against 3 gives a negative
        // result, so 5 comes first. On equal prices, the lower order number wins.
        int byPrice = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        return byPrice != 0 ? byPrice : Long.compare(order, other.order);
    }
}
