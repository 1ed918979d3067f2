/*
 * Read-only view of cached entries by key, implemented by the shared caches.
 */
package unnamed;

import java.util.Set;

/** Where loaders wait per key; pruneBelowPrice takes the winning bids out of it. */
interface AdCacheStore {

    Set<CachedAdEntry> getEntries(String key);
}
