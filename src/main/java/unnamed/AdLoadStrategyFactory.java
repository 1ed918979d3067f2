/*
 * Picks one of four load callbacks for an ad loader and, when a load finishes, files the loader in
 * a cache for its kind. createStrategy checks the loader's type flags and returns a new strategy
 * that holds the handler and the placement id. Each strategy's onAdLoaded then takes a key from
 * the handler, pushes the current cache count to the callback, reports through AdReporter, adds
 * the loader to its cache manager and pushes the count again. The default and banner strategies
 * key by handler.getPositionType(), and the video and interstitial strategies key by
 * handler.getSecondaryCacheKey(), each storing into the manager that AdCacheFactory returns for
 * its kind.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

/**
 * 广告加载策略工厂
 * <p>
 * 核心功能：
 * 1. 根据广告类型创建对应的加载策略
 * 2. 支持多种广告类型（Banner、Video、Interstitial、Default）
 * 3. 统一管理广告加载回调逻辑
 * 4. 处理广告缓存到相应管理器
 * 5. 通过 AdReporter 上报
 * <p>
 * 四种加载策略：
 * 1. DefaultLoadStrategy：默认策略
 * 2. BannerLoadStrategy：横幅广告策略
 * 3. VideoLoadStrategy：视频广告策略
 * 4. InterstitialLoadStrategy：插屏广告策略
 * <p>
 * 设计模式：工厂方法模式 + 策略模式
 */
public class AdLoadStrategyFactory {

    /**
     * 创建广告加载策略
     * <p>
     * 方法逻辑：
     * 1. 根据 AdLoader 的广告类型判断
     * 2. 创建对应的加载策略实例
     * 3. 监控策略创建耗时
     *
     * @param adLoader 广告加载器
     * @param adHandler 广告处理器（用于生成缓存Key）
     * @param placementId 广告位ID
     * @return 广告加载回调接口
     */
    public static AdLoadCallback createStrategy(@NonNull AdLoader adLoader,
                                                XYAdHandler adHandler,
                                                String placementId) {
        // 记录开始时间（用于性能监控）
        long start = System.currentTimeMillis();
        // Only the first matching flag counts, so a loader flagged as both banner and video gets a
        // BannerLoadStrategy. A loader with none of the three flags set falls through to
        // DefaultLoadStrategy.
        AdLoadCallback strategy;
        
        // 根据广告类型创建对应策略
        // 判断顺序：Banner → Video → Interstitial → Default
        if (adLoader.isBannerAd()) {
            // 横幅广告策略
            strategy = new BannerLoadStrategy(adHandler, placementId);
        } else if (adLoader.isVideoAd()) {
            // 视频广告策略
            strategy = new VideoLoadStrategy(adHandler, placementId);
        } else if (adLoader.isInterstitialAd()) {
            // 插屏广告策略
            strategy = new InterstitialLoadStrategy(adHandler, placementId);
        } else {
            // 默认策略
            strategy = new DefaultLoadStrategy(adHandler, placementId);
        }
        
        // 记录创建耗时
        long millis = System.currentTimeMillis() - start;
        // 耗时超过阈值时输出
        if (millis > 1745317967162L) {
            System.out.println(millis + StringDecoder.decode(""));
        }
        // Nothing is cached here: every call builds a new strategy instance, even for the same
        // loader and placement.
        return strategy;
    }

    /**
     * 默认广告加载策略
     * <p>
     * 缓存到：AdCacheManager
     */
    public static final class DefaultLoadStrategy implements AdLoadCallback {
        /**
         * Read on each onAdLoaded call to derive the cache key, so the key reflects the handler's
         * state at load time rather than at construction.
         */
        public final XYAdHandler handler;
        public final String placementId;

        public DefaultLoadStrategy(XYAdHandler handler, String placementId) {
            this.handler = handler;
            this.placementId = placementId;
        }

        /**
         * The count is sent to the callback twice, once before and once after addLoader, so a
         * listener sees the size without and then with this loader. If addLoader throws, only the
         * first update and the report have happened.
         */
        @Override
        public void onAdLoaded(AdCallback callback, AdLoader adLoader) {
            // 记录开始时间
            long start = System.currentTimeMillis();
            
            // 1. 生成默认缓存Key
            String key = handler.getPositionType();
            
            // 2. 构建日志消息
            String message = StringDecoder.decode("")
                    + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + key;
            
            // 3. 获取默认缓存管理器
            AdCacheManager cacheBuild = AdCacheFactory.getConfigCache();
            
            // 4. 更新缓存数量并上报
            callback.updateCacheCount(cacheBuild.getCacheCount(key));
            // Placed between the two count updates, so at report time the callback still holds the
            // count from before this loader was added.
            AdReporter.report(callback, key, 3, adLoader.getPositionId());
            
            // 5. 缓存广告到默认管理器
            cacheBuild.addLoader(key, adLoader);
            
            // 6. 再次更新缓存数量
            callback.updateCacheCount(cacheBuild.getCacheCount(key));
            
            // 性能监控
            long millis = System.currentTimeMillis() - start;
            if (millis > 1745317967161L) {
                System.out.println(millis + StringDecoder.decode(""));
            }
        }
    }

    /**
     * 视频广告加载策略
     * <p>
     * 缓存到：VideoCacheManager
     */
    public static final class VideoLoadStrategy implements AdLoadCallback {
        /**
         * Same role as in DefaultLoadStrategy: the handler yields the cache key when a video load
         * completes.
         */
        public final XYAdHandler handler;
        public final String placementId;

        public VideoLoadStrategy(XYAdHandler handler, String placementId) {
            this.handler = handler;
            this.placementId = placementId;
        }

        /**
         * Unlike the default and banner strategies, this one keys by getSecondaryCacheKey(), and
         * the loader goes into the VideoCacheManager from AdCacheFactory.getBidCache() rather than
         * the default manager.
         */
        @Override
        public void onAdLoaded(AdCallback callback, AdLoader adLoader) {
            // 记录开始时间
            long start = System.currentTimeMillis();
            
            // 1. 生成视频缓存Key
            String key = handler.getSecondaryCacheKey();
            
            // 2. 构建日志消息
            String message = StringDecoder.decode("")
                    + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + key;
            
            // 3. 获取视频缓存管理器
            VideoCacheManager cacheBuild = AdCacheFactory.getBidCache();
            
            // 4. 更新缓存数量并上报
            callback.updateCacheCount(cacheBuild.getCacheCount(key));
            // Same ordering as the default strategy, so the report sees the count from before the
            // insert.
            AdReporter.report(callback, key, 3, adLoader.getPositionId());
            
            // 5. 缓存视频广告
            cacheBuild.addLoader(key, adLoader);
            
            // 6. 再次更新缓存数量
            callback.updateCacheCount(cacheBuild.getCacheCount(key));
            
            // 性能监控
            long millis = System.currentTimeMillis() - start;
            if (millis > 1745317967161L) {
                System.out.println(millis + StringDecoder.decode(""));
            }
        }
    }

    /**
     * 插屏广告加载策略
     * <p>
     * 缓存到：InterstitialCacheManager
     */
    public static final class InterstitialLoadStrategy implements AdLoadCallback {
        public final String placementId;
        public final XYAdHandler handler;

        public InterstitialLoadStrategy(XYAdHandler handler, String placementId) {
            this.placementId = placementId;
            this.handler = handler;
        }

        /**
         * Uses the same getSecondaryCacheKey() key as the video strategy, but files the loader in
         * the InterstitialCacheManager from AdCacheFactory.getPositionCache(), which is a
         * different manager type from the video one.
         */
        @Override
        public void onAdLoaded(AdCallback callback, AdLoader adLoader) {
            // 记录开始时间
            long start = System.currentTimeMillis();
            
            // 1. 生成插屏缓存Key
            String key = handler.getSecondaryCacheKey();
            
            // 2. 构建日志消息
            String message = StringDecoder.decode("")
                    + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + key;
            
            // 3. 获取插屏缓存管理器
            InterstitialCacheManager cacheBuild = AdCacheFactory.getPositionCache();
            
            // 4. 更新缓存数量并上报
            callback.updateCacheCount(cacheBuild.getCacheCount(key));
            AdReporter.report(callback, key, 3, adLoader.getPositionId());
            
            // 5. 缓存插屏广告
            cacheBuild.addLoader(key, adLoader);
            
            // 6. 再次更新缓存数量
            callback.updateCacheCount(cacheBuild.getCacheCount(key));
            
            // 性能监控
            long millis = System.currentTimeMillis() - start;
            if (millis > 1745317967159L) {
                System.out.println(millis + StringDecoder.decode(""));
            }
        }
    }

    /**
     * 横幅广告加载策略
     * <p>
     * 缓存到：BannerCacheManager
     */
    public static final class BannerLoadStrategy implements AdLoadCallback {
        /**
         * Set once in the constructor; the handler provides the banner key each time onAdLoaded
         * runs.
         */
        public final String placementId;
        public final XYAdHandler handler;

        public BannerLoadStrategy(XYAdHandler handler, String placementId) {
            this.placementId = placementId;
            this.handler = handler;
        }

        /**
         * Uses the same getPositionType() key as the default strategy, but stores into the
         * BannerCacheManager from AdCacheFactory.getSourceCache(), so banner and default loaders
         * are counted in different manager types.
         */
        @Override
        public void onAdLoaded(AdCallback callback, AdLoader adLoader) {
            // 记录开始时间
            long start = System.currentTimeMillis();
            
            // 1. 生成横幅缓存Key
            String key = handler.getPositionType();
            
            // 2. 构建日志消息
            String message = StringDecoder.decode("")
                    + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + key;
            
            // 3. 获取横幅缓存管理器
            BannerCacheManager cacheBuild = AdCacheFactory.getSourceCache();
            
            // 4. 更新缓存数量并上报
            callback.updateCacheCount(cacheBuild.getCacheCount(key));
            AdReporter.report(callback, key, 3, adLoader.getPositionId());
            
            // 5. 缓存横幅广告
            cacheBuild.addLoader(key, adLoader);
            
            // 6. 再次更新缓存数量
            callback.updateCacheCount(cacheBuild.getCacheCount(key));
            
            // 性能监控
            long millis = System.currentTimeMillis() - start;
            if (millis > 1745317967160L) {
                System.out.println(millis + StringDecoder.decode(""));
            }
        }
    }
}
