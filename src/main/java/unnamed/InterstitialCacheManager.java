package unnamed;

/** The position cache as the interstitial load strategy uses it. */
interface InterstitialCacheManager extends VideoCacheManager {
}
