package unnamed;

import androidx.annotation.Nullable;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

public final class AdLoaderManager extends AdCacheFactory implements AdCacheManager {
    public AdLoaderManager() {
        this.prefix = super.prefix + StringDecoder.decode("");
    }

    public AdLoaderManager(String name, boolean enabled) {
        super(name);
        this.enabled = enabled;
    }

    public final AdLoader[] loadLoaderArray(String adId, @Nullable AdLoader eliminate, boolean isLimit) {
        long begin = System.currentTimeMillis();
        AdRequestFactory.Builder builder = ((AdRequestFactory.Builder) null).create(adId);
        builder.setIncludeCache(true);
        builder.setFilter(null);
        builder.setExtras(null);
        builder.setLoader(eliminate);
        builder.setAllowBidding(isLimit);
        builder.setForceLoad(true);
        AdLoader[] adLoaderArr = findLoaders(builder.build());
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoaderArr;
    }

    @Override
    public AdLoader selectBestLoader(PositionConfigBean config, @Nullable AdLoader eliminate, boolean isLimit, boolean highPriority) {
        long begin = System.currentTimeMillis();
        AdLoader adLoader = loadBestLoader(XYAdHandler.getCacheKey(config), eliminate, isLimit, highPriority);
        if (adLoader != null) {
            String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode("") + adLoader.getEcpm();
        } else {
            String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("");
        }
        if (config.hasHelperBiddingGroup()) {
            StringDecoder.decode("");
            AdLoader adLoader2 = null;
            // pick the highest priced loader among the helper bidding positions
            for (PositionConfigBean found : config.getMultiBidPositionConfigList()) {
                AdLoader helperLoader = loadBestLoader(XYAdHandler.getCacheKey(found), eliminate, isLimit, highPriority);
                if (helperLoader != null && (adLoader2 == null || adLoader2.getEcpm() < helperLoader.getEcpm())) {
                    adLoader2 = helperLoader;
                }
            }
            if (adLoader2 != null) {
                if (adLoader == null || adLoader.getEcpm() < adLoader2.getEcpm()) {
                    adLoader = adLoader2;
                    String message = StringDecoder.decode("") + adLoader2.getSourceName() + StringDecoder.decode("") + adLoader2.getSourceId() + StringDecoder.decode("") + adLoader2.getEcpm() + StringDecoder.decode("");
                } else {
                    String message = StringDecoder.decode("") + adLoader2.getSourceId() + StringDecoder.decode("") + adLoader2.getEcpm() + StringDecoder.decode("") + adLoader2.getSourceId() + StringDecoder.decode("") + adLoader2.getEcpm() + StringDecoder.decode("");
                }
            } else {
                String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("");
            }
        }
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoader;
    }

    @Override
    public AdLoader[] selectBestLoaderPair(PositionConfigBean config, @Nullable AdLoader eliminate, boolean isLimit) {
        long begin = System.currentTimeMillis();
        AdLoader[] adLoaders = loadLoaderArray(XYAdHandler.getCacheKey(config), eliminate, isLimit);
        if (adLoaders[0] != null) {
            String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("") + adLoaders[0].getSourceId() + StringDecoder.decode("") + adLoaders[0].getEcpm();
        } else {
            String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("");
        }
        if (config.hasHelperBiddingGroup()) {
            StringDecoder.decode("");
            AdLoader adLoader = null;
            AdLoader adLoader2 = adLoaders[1];
            // pick the highest priced loader of each slot among the helper bidding positions
            for (PositionConfigBean found : config.getMultiBidPositionConfigList()) {
                AdLoader[] loaderArray = loadLoaderArray(XYAdHandler.getCacheKey(found), eliminate, isLimit);
                if (loaderArray[0] != null && (adLoader == null || adLoader.getEcpm() < loaderArray[0].getEcpm())) {
                    adLoader = loaderArray[0];
                }
                if (loaderArray[1] != null && (adLoader2 == null || adLoader2.getEcpm() < loaderArray[1].getEcpm())) {
                    adLoader2 = loaderArray[1];
                }
            }
            if (adLoader != null) {
                if (adLoaders[0] == null || adLoaders[0].getEcpm() < adLoader.getEcpm()) {
                    adLoaders[0] = adLoader;
                    String message = StringDecoder.decode("") + adLoader.getSourceName() + StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("");
                } else {
                    String message = StringDecoder.decode("") + adLoader.getSourceId() + StringDecoder.decode("") + adLoader.getEcpm() + StringDecoder.decode("") + adLoaders[0].getSourceId() + StringDecoder.decode("") + adLoaders[0].getEcpm() + StringDecoder.decode("");
                }
            } else {
                String message = StringDecoder.decode("") + config.getAdPosId() + StringDecoder.decode("");
            }
            if (adLoader2 != null && (adLoaders[1] == null || adLoaders[1].getEcpm() < adLoader2.getEcpm())) {
                adLoaders[1] = adLoader2;
            }
        }
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoaders;
    }

    @Override
    public void pruneBelowPrice(String prefix, AdCacheStore bidFactory) {
        long begin = System.currentTimeMillis();
        Set infos = bidFactory.getEntries(prefix);
        if (infos != null && !infos.isEmpty()) {
            Set<CachedAdEntry> pruned = new HashSet<>();
            if (BidPriceProvider.isEnabled()) {
                Double bonusPlace = BidPriceProvider.getPrice();
                if (bonusPlace == null) {
                    StringDecoder.decode("");
                } else {
                    double bidCount = bonusPlace;
                    String thresholdLog = StringDecoder.decode("") + bidCount;
                    int setTo = -1;
                    // bidding loaders priced at or above the threshold move to the cache of their type
                    for (CachedAdEntry eliminated : (Set<CachedAdEntry>) infos) {
                        AdLoader selector = eliminated.loader;
                        setTo = selector.getCacheType();
                        if (selector.isBidding() && selector.getEcpm() >= bidCount) {
                            String entryLog = selector.getSourceId() + StringDecoder.decode("") + selector.getEcpm() + StringDecoder.decode("") + bidCount;
                            AdCacheFactory.getConfigCache().addLoader(String.valueOf(setTo), eliminated.loader);
                            pruned.add(eliminated);
                        } else if (!selector.isBidding()) {
                            String entryLog = StringDecoder.decode("") + selector.getSourceName() + StringDecoder.decode("") + selector.getSourceId() + StringDecoder.decode("");
                        }
                    }
                    if (!pruned.isEmpty()) {
                        if (!infos.removeAll(pruned)) {
                            for (CachedAdEntry oloj2 : pruned) {
                                infos.remove(oloj2);
                            }
                        }
                        AdCacheHelper.markLoaded(AdCacheFactory.getConfigCache().getCachedLoaders(String.valueOf(setTo)), true);
                    }
                    String resultLog = StringDecoder.decode("") + infos.size() + StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
            }
            notifyPruned(prefix, infos, pruned);
        } else {
            String message = StringDecoder.decode("") + prefix + StringDecoder.decode("");
        }
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
    }

    @Override
    public void saveLoader(String key, AdLoader loader) {
        long begin = System.currentTimeMillis();
        storeLoader(key, loader);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
    }

    @Override
    public AdLoader obtainLoader(String key, String s1, int slotIndex) {
        long begin = System.currentTimeMillis();
        AdLoader adLoader = createLoader(key, s1, slotIndex);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoader;
    }

    @Override
    public boolean hasCachedLoader(String key) {
        long begin = System.currentTimeMillis();
        boolean containsKey = containsKey(key);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return containsKey;
    }

    @Override
    public Set<CachedAdEntry> getCachedLoaders(String key) {
        long begin = System.currentTimeMillis();
        Set<CachedAdEntry> loadSet = loadSet(key);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return loadSet;
    }

    @Override
    public AdLoader loadBestLoader(String positionId, @Nullable AdLoader eliminate, boolean isLimit, boolean foreignBoolean) {
        long begin = System.currentTimeMillis();
        AdRequestFactory.Builder builder = ((AdRequestFactory.Builder) null).create(positionId);
        builder.setIncludeCache(true);
        builder.setLoader(eliminate);
        builder.setAllowBidding(isLimit);
        builder.setForceLoad(foreignBoolean);
        AdLoader adLoader = findLoader(builder.build());
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return adLoader;
    }

    @Override
    public Collection<? extends SortedSet<CachedAdEntry>> getAllCachedSets() {
        long begin = System.currentTimeMillis();
        Collection collection = collectAllSets();
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
        return collection;
    }

    @Override
    public void removeLoader(String key, AdLoader loader) {
        long begin = System.currentTimeMillis();
        deleteLoader(key, loader);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
    }

    @Override
    public void addLoader(String key, AdLoader loader) {
        long begin = System.currentTimeMillis();
        saveLoader(key, loader);
        long duration = System.currentTimeMillis() - begin;
        if (duration > 1745317967110L) {
            System.out.println(duration + StringDecoder.decode(""));
        }
    }
}
