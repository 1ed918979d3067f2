package unnamed;

/** The source cache as the banner load strategy uses it. */
interface BannerCacheManager extends VideoCacheManager {
}
