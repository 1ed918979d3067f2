package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** Rules on a loader. */
final class LoaderChecks {

    /** A loader whose ad can no longer be shown may be replaced by any other. */
    static boolean isReplaceable(AdLoader loader) {
        return loader.isAvailable();
    }

    static boolean isBiddable(AdLoader loader) {
        return loader.isBidding();
    }

    /** A loader loaded again after its cached ad was taken is not shown: it goes back to loading. */
    static boolean isFallbackEligible(AdLoader loader) {
        return loader.isFallback();
    }
}
