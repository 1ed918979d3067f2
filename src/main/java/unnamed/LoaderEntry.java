/*
 * Wraps an AdLoader in a CachedAdEntry and adds nothing of its own.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** A candidate loader of AdSelector, in the order of the caches' entries: best price first, then first added first. */
final class LoaderEntry extends CachedAdEntry {

    LoaderEntry(AdLoader loader) {
        super(loader);
    }
}
