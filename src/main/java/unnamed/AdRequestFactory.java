/*
 * Describes one cache lookup for AdCacheFactory.findLoaders: a fixed key plus switches that widen
 * or narrow which loaders may answer. Instances are made only through the nested Builder, whose
 * setters write straight into one request and return the builder for chaining. build hands back
 * that same object, so calling setters after build still changes it. All flags start false, so a
 * bare request refuses reused cached and bidding loaders and never drops entries.
 */
package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

import java.util.function.Predicate;

/** A lookup in a cache: the key and which of its loaders may answer. */
final class AdRequestFactory {
    final String key;
    /** Loaders taken from a cache before may answer. */
    boolean includeCache;
    /**
     * Extra test a loader must pass; null accepts every loader.
     */
    Predicate<AdLoader> filter;
    Object extras;
    /** The loader left out. */
    AdLoader loader;
    /** Bidding loaders may answer. */
    boolean allowBidding;
    /** Entries whose ad can no longer be shown are dropped from the cache on the way. */
    boolean forceLoad;

    private AdRequestFactory(String key) {
        this.key = key;
    }

    static final class Builder {
        private final AdRequestFactory request;

        private Builder(String key) {
            request = new AdRequestFactory(key);
        }

        static Builder create(String key) {
            return new Builder(key);
        }

        Builder setIncludeCache(boolean includeCache) {
            request.includeCache = includeCache;
            return this;
        }

        Builder setFilter(Predicate<AdLoader> filter) {
            request.filter = filter;
            return this;
        }

        Builder setExtras(Object extras) {
            request.extras = extras;
            return this;
        }

        Builder setLoader(AdLoader loader) {
            request.loader = loader;
            return this;
        }

        Builder setAllowBidding(boolean allowBidding) {
            request.allowBidding = allowBidding;
            return this;
        }

        Builder setForceLoad(boolean forceLoad) {
            request.forceLoad = forceLoad;
            return this;
        }

        AdRequestFactory build() {
            return request;
        }
    }
}
