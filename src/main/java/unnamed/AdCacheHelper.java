/*
 * Static helpers: one sets the loaded flag on every loader in a set of entries, the other treats
 * two non-null loaders as duplicates when their source ids are equal.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import java.util.Set;

/** Helpers on cached loaders. */
final class AdCacheHelper {

    static void markLoaded(Set<CachedAdEntry> entries, boolean loaded) {
        for (CachedAdEntry entry : entries) {
            entry.loader.loaded = loaded;
        }
    }

    /** Two loaders of the same ad unit. */
    static boolean isDuplicate(String sessionTag, AdLoader first, AdLoader second) {
        return first != null && second != null && first.getSourceId().equals(second.getSourceId());
    }
}
