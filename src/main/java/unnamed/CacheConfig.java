/*
 * Holds settings for a cache: directory, name, key and IV byte arrays, file suffix, and limits on
 * entry size, total size, entry age and retry delay. CacheConfigBuilder collects the same values
 * except the retry delay, which build leaves at its 500 ms default.
 */
package unnamed;

public final class CacheConfig {
    public String cacheDir;
    public String cacheName;
    public byte[] ivBytes;
    public byte[] keyBytes;
    public String suffix = "";
    public long maxEntrySize = 2048L * 1024L;
    public long maxAgeMillis = 7L * 24L * 3600L * 1000L;
    public long retryDelayMillis = 500L;
    public long maxSizeBytes = 50L * 1024L * 1024L;

    public CacheConfig() {
    }

    /**
     * The byte argument is ignored; it only selects this overload, which build uses.
     */
    public CacheConfig(byte value) {
        this();
    }

    public static final class CacheConfigBuilder {
        public byte[] xorKey;
        public byte[] xorIV;
        public String name;
        public String path;
        public long maxEntrySize = 2048L * 1024L;
        public long maxSizeBytes = 50L * 1024L * 1024L;
        public long maxAgeMillis = 604800000;
        public String suffix = "";

        public final CacheConfigBuilder maxAge(long days) {
            // days is a long, so the product is computed in long arithmetic; 7 gives 604800000,
            // the same as the default.
            this.maxAgeMillis = days * 24 * 3600 * 1000;
            return this;
        }

        public final CacheConfig build() {
            CacheConfig config = new CacheConfig((byte) 0);
            config.cacheDir = this.path;
            config.cacheName = this.name;
            config.maxEntrySize = this.maxEntrySize;
            config.maxSizeBytes = this.maxSizeBytes;
            config.maxAgeMillis = this.maxAgeMillis;
            config.keyBytes = this.xorKey;
            config.ivBytes = this.xorIV;
            config.suffix = this.suffix;
            return config;
        }
    }
}
