package unnamed;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;

/** A cache of loaded ads as the load strategies use it: how many a key holds, and storing one more. */
interface VideoCacheManager {

    int getCacheCount(String key);

    void addLoader(String key, AdLoader loader);
}
