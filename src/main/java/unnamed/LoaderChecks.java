package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** Rules on a loader. */
final class LoaderChecks {

    /** A loader whose ad can no longer be shown may be replaced by any other. */
    static boolean isReplaceable(AdLoader loader) {
        return loader.isAvailable();
    }
}
