/*
 * Chooses which cached ad loader should serve a position by gathering candidates from four sources
 * and weighing them against the loader the caller already holds. Each source is consulted only
 * when its own gate passes. selectBestLoader reduces the candidates to one through
 * pickHigherPriced. selectBestLoaders pools them in a sorted set of LoaderEntry wrappers filled by
 * addLoadersToSet and also reports a second candidate. Both apply one replacement rule: the
 * candidate must beat the current loader's eCPM, or match it with a higher getPriority rank,
 * unless replacement is allowed and the current loader is unavailable.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import java.util.Collection;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * Holds only static helpers and no fields, so all state lives in the caches, gates and loaders the
 * methods query.
 */
public class AdSelector {

    /**
     * Calls selectBestLoader with peekOnly set to false, so any loader returned here has already
     * had markUsed called on it. Returns null when nothing should replace adLoader, including when
     * the best candidate is adLoader itself.
     */
    public static AdLoader obtainBestLoader(String adPositionId, XYAdHandler xyAdHandler, AdLoader adLoader, boolean allowReplace) {
        long currentTimeMillis = System.currentTimeMillis();
        AdLoader bestLoader = selectBestLoader(adPositionId, xyAdHandler, adLoader, allowReplace, false);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1745317967101L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return bestLoader;
    }

    /**
     * Returns whichever non-null loader has the higher getEcpm. A null argument yields the other
     * one, and two nulls yield null. Example: eCPMs 2.0 and 4.5 return adLoader2, while 3.0 and
     * 3.0 return adLoader1.
     */
    public static AdLoader pickHigherPriced(AdLoader adLoader1, AdLoader adLoader2) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adLoader2 != null) {
            if (adLoader1 != null) {
                // Using >= rather than > is what makes a price tie go to adLoader1, which the
                // nested call in selectBestLoader relies on.
                if (adLoader1.getEcpm() >= adLoader2.getEcpm()) {
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1745317967101L) {
                        System.out.println(elapsed + StringDecoder.decode(""));
                    }
                    return adLoader1;
                }
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1745317967101L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return adLoader2;
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1745317967101L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return adLoader2;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1745317967101L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return adLoader1;
    }

    /**
     * Returns the single loader the caller should switch to, or null to keep adLoader. When
     * peekOnly is true the winner is returned without being marked used, so a caller can inspect
     * it without claiming it.
     */
    public static AdLoader selectBestLoader(String adPositionId, XYAdHandler xyAdHandler, AdLoader adLoader, boolean allowReplace, boolean peekOnly) {
        long currentTimeMillis = System.currentTimeMillis();
        double currentEcpm;
        // A missing current loader is priced at -1.0, so any candidate with a non-negative eCPM
        // passes the cheaper-than-current test below.
        if (adLoader != null) {
            currentEcpm = adLoader.getEcpm();
        } else {
            currentEcpm = -1.0;
        }
        // With a config, the type and the source key both come from its position type. Without
        // one, both come from xyAdHandler, which must then be non-null.
        PositionConfigBean adPositionConfig = PositionConfigs.getConfig(adPositionId);
        String positionType;
        String sourceKey;
        if (adPositionConfig != null) {
            positionType = String.valueOf(adPositionConfig.getAdPositionType());
            String message = StringDecoder.decode("") + adPositionId;
            sourceKey = positionType;
        } else {
            positionType = xyAdHandler.getPositionType();
            sourceKey = xyAdHandler.getPositionType();
        }
        AdLoader configLoader;
        // A closed gate leaves that source's candidate null, and pickHigherPriced simply skips
        // nulls. This holds for all four sources below.
        if (ConfigGate.getInstance().isAllowed(adPositionId, adPositionConfig)) {
            StringDecoder.decode("");
            configLoader = AdCacheFactory.getConfigCache().loadBestLoader(positionType, adLoader, allowReplace, true);
            if (configLoader != null) {
                String message = StringDecoder.decode("") + configLoader.getSourceName();
                String detail = StringDecoder.decode("")
                        + configLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            configLoader = null;
        }
        AdLoader bidLoader;
        if (BidPriceProvider.isEnabled()) {
            StringDecoder.decode("");
            bidLoader = AdCacheFactory.getBidCache().selectBestLoader(adPositionConfig, adLoader, allowReplace, true);
            if (bidLoader != null) {
                String message = StringDecoder.decode("") + bidLoader.getSourceName();
                String detail = StringDecoder.decode("")
                        + bidLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            bidLoader = null;
        }
        AdLoader cacheLoader;
        // The per-position cache needs both a config and its enable-cache flag; a null config
        // alone closes this source.
        if (adPositionConfig != null && adPositionConfig.isEnableCache()) {
            StringDecoder.decode("");
            cacheLoader = AdCacheFactory.getPositionCache().selectBestLoader(adPositionConfig, adLoader, allowReplace, true);
            if (cacheLoader != null) {
                String message = StringDecoder.decode("") + cacheLoader.getSourceName();
                String detail = StringDecoder.decode("")
                        + cacheLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            cacheLoader = null;
        }
        AdLoader sourceLoader;
        if (SourceGate.getInstance().isAllowed(adPositionId, adPositionConfig)) {
            StringDecoder.decode("");
            sourceLoader = AdCacheFactory.getSourceCache().loadBestLoader(sourceKey, adLoader, allowReplace, true);
            if (sourceLoader != null) {
                String message = StringDecoder.decode("") + sourceLoader.getSourceName();
                String detail = StringDecoder.decode("")
                        + sourceLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            sourceLoader = null;
        }
        // Ties go to the earlier argument, so the cache loader wins over config, source and bid loaders
        AdLoader best = pickHigherPriced(cacheLoader, pickHigherPriced(configLoader, pickHigherPriced(sourceLoader, bidLoader)));
        // A null best means every source was closed or returned nothing, so the method falls
        // through to return null.
        if (best != null) {
            // The strongest candidate is the very loader the caller already holds, so there is
            // nothing to switch to and null is returned.
            if (best == adLoader) {
                StringDecoder.decode("");
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1745317967101L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return null;
            }
            double bestEcpm = best.getEcpm();
            String message = StringDecoder.decode("") + best.getSourceName()
                    + StringDecoder.decode("") + best.getSourceName()
                    + StringDecoder.decode("") + bestEcpm;
            // When allowReplace is set and the current loader reports itself unavailable, the
            // price and priority checks are skipped, and the best candidate is taken even if it is
            // cheaper.
            if (allowReplace && adLoader != null && adLoader.isUnavailable()) {
                String detail = StringDecoder.decode("")
                        + bestEcpm;
            } else {
                // Example: current 5.0 and best 4.0 returns null and leaves the candidate
                // unmarked.
                if (bestEcpm < currentEcpm) {
                    String detail = StringDecoder.decode("")
                            + bestEcpm
                            + StringDecoder.decode("")
                            + currentEcpm + StringDecoder.decode("");
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1745317967101L) {
                        System.out.println(elapsed + StringDecoder.decode(""));
                    }
                    return null;
                }
                // Equal prices fall back to getPriority, and the current loader keeps its place
                // unless the candidate ranks strictly higher. Example: both at 5.0, current plain
                // cached (9), candidate fresh (10): 9 >= 10 is false, so the candidate wins. Had
                // the candidate been shared (8), null is returned. A null adLoader ranks -1, below
                // every candidate, so adLoader.getSourceName is never reached with null.
                if (bestEcpm == currentEcpm) {
                    int priority = getPriority(best);
                    if (getPriority(adLoader) >= priority) {
                        String detail = StringDecoder.decode("") + bestEcpm
                                + StringDecoder.decode("") + best.getSourceName()
                                + StringDecoder.decode("")
                                + adLoader.getSourceName() + StringDecoder.decode("");
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1745317967101L) {
                            System.out.println(elapsed + StringDecoder.decode(""));
                        }
                        return null;
                    }
                }
            }
            // markUsed runs only after every rejection path has returned, so a rejected or merely
            // peeked candidate keeps its state.
            if (!peekOnly) {
                best.markUsed();
            }
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1745317967101L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return best;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1745317967101L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return null;
    }

    /**
     * Wraps each non-null loader in a LoaderEntry and adds it to collection. A null varargs array
     * and null elements are skipped. For a TreeSet, placement and the dropping of an entry that
     * compares equal to one already present follow LoaderEntry's comparison.
     */
    public static void addLoadersToSet(Collection<LoaderEntry> collection, AdLoader... adLoaderArr) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adLoaderArr != null) {
            for (AdLoader adLoader : adLoaderArr) {
                if (adLoader != null) {
                    collection.add(new LoaderEntry(adLoader));
                }
            }
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1745317967101L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
    }

    /**
     * Ranks a loader's origin for breaking eCPM ties: 10 when not from cache, 9 for a cached
     * loader with none of the shared, backup or fallback flags, then 8 shared, 7 backup and 6
     * fallback. Null gives -1.
     */
    public static int getPriority(@Nullable AdLoader adLoader) {
        long currentTimeMillis = System.currentTimeMillis();
        if (adLoader == null) {
            long elapsed = System.currentTimeMillis() - currentTimeMillis;
            if (elapsed > 1745317967101L) {
                System.out.println(elapsed + StringDecoder.decode(""));
            }
            return -1;
        }
        boolean shared = adLoader.isShared();
        boolean backup = adLoader.isBackup();
        boolean fallback = adLoader.isFallback();
        boolean plainCache = adLoader.isFromCache() && !shared && !backup && !fallback;
        int priority = 0;
        // The flags are tested in order, so a cached loader that is both shared and backup ranks
        // 8. Because plainCache covers a cached loader with no flags, every non-null loader lands
        // in one branch and the initial 0 is never returned.
        if (!adLoader.isFromCache()) {
            priority = 10;
        } else if (plainCache) {
            priority = 9;
        } else if (shared) {
            priority = 8;
        } else if (backup) {
            priority = 7;
        } else if (fallback) {
            priority = 6;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1745317967101L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return priority;
    }

    /**
     * Uses the same sources and gates as selectBestLoader, but each source yields an array and all
     * candidates are pooled. Always returns a two-slot array, never null: [0] is the loader to
     * switch to or null, and [1] is a second candidate or null. peekOnly again decides whether [0]
     * is marked used.
     */
    public static AdLoader[] selectBestLoaders(String adPositionId, XYAdHandler xyAdHandler, AdLoader adLoader, boolean allowReplace, boolean peekOnly) {
        long currentTimeMillis = System.currentTimeMillis();
        double currentEcpm;
        if (adLoader != null) {
            currentEcpm = adLoader.getEcpm();
        } else {
            currentEcpm = -1.0;
        }
        PositionConfigBean adPositionConfig = PositionConfigs.getConfig(adPositionId);
        String positionType;
        String sessionTag;
        String sourceKey;
        if (adPositionConfig != null) {
            positionType = String.valueOf(adPositionConfig.getAdPositionType());
            // The session tag only feeds the duplicate checks below. With a config it is a decoded
            // prefix plus the position id; otherwise it is read from xyAdHandler.
            sessionTag = StringDecoder.decode("") + adPositionId;
            sourceKey = positionType;
        } else {
            positionType = xyAdHandler.getPositionType();
            sourceKey = xyAdHandler.getPositionType();
            sessionTag = xyAdHandler.getSessionTag();
        }
        // [0] is the chosen loader, [1] a second candidate
        AdLoader[] result = new AdLoader[2];
        AdLoader[] configLoaders;
        if (ConfigGate.getInstance().isAllowed(adPositionId, adPositionConfig)) {
            StringDecoder.decode("");
            configLoaders = AdCacheFactory.getConfigCache().loadLoaderArray(positionType, adLoader, allowReplace);
            // Only index 0 of each returned array is inspected here. Every non-null element is
            // pooled later.
            if (configLoaders != null && configLoaders[0] != null) {
                AdLoader firstLoader = configLoaders[0];
                String message = StringDecoder.decode("") + firstLoader.getSourceName();
                String detail = StringDecoder.decode("")
                        + firstLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            configLoaders = null;
        }
        AdLoader[] bidLoaders;
        if (BidPriceProvider.isEnabled()) {
            StringDecoder.decode("");
            bidLoaders = AdCacheFactory.getBidCache().selectBestLoaderPair(adPositionConfig, adLoader, allowReplace);
            if (bidLoaders != null && bidLoaders[0] != null) {
                AdLoader firstLoader = bidLoaders[0];
                String message = StringDecoder.decode("") + firstLoader.getSourceName();
                String detail = StringDecoder.decode("")
                        + firstLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            bidLoaders = null;
        }
        AdLoader[] cacheLoaders;
        if (adPositionConfig != null && adPositionConfig.isEnableCache()) {
            StringDecoder.decode("");
            cacheLoaders = AdCacheFactory.getPositionCache().selectBestLoaderPair(adPositionConfig, adLoader, allowReplace);
            if (cacheLoaders != null && cacheLoaders[0] != null) {
                AdLoader firstLoader = cacheLoaders[0];
                String message = StringDecoder.decode("") + firstLoader.getSourceName();
                String detail = StringDecoder.decode("")
                        + firstLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            cacheLoaders = null;
        }
        AdLoader[] sourceLoaders;
        if (SourceGate.getInstance().isAllowed(adPositionId, adPositionConfig)) {
            StringDecoder.decode("");
            sourceLoaders = AdCacheFactory.getSourceCache().loadLoaderArray(sourceKey, adLoader, allowReplace);
            if (sourceLoaders != null && sourceLoaders[0] != null) {
                AdLoader firstLoader = sourceLoaders[0];
                String message = StringDecoder.decode("") + firstLoader.getSourceName();
                String detail = StringDecoder.decode("")
                        + firstLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            sourceLoaders = null;
        }
        // The best candidate is the first entry in LoaderEntry's order. The insertion order of
        // cache, config, source and then bid matters only when two entries compare equal: the
        // later add is then dropped and the earlier entry kept.
        NavigableSet<LoaderEntry> treeSet = new TreeSet<>();
        addLoadersToSet(treeSet, cacheLoaders);
        addLoadersToSet(treeSet, configLoaders);
        addLoadersToSet(treeSet, sourceLoaders);
        addLoadersToSet(treeSet, bidLoaders);
        LoaderEntry first;
        if (!treeSet.isEmpty()) {
            first = treeSet.first();
        } else {
            first = null;
        }
        AdLoader bestLoader;
        if (first != null) {
            bestLoader = first.loader;
        } else {
            bestLoader = null;
        }
        // The current loader is added only after the best has been taken from the set. It can
        // therefore surface as the second candidate, but this late insertion never changes
        // bestLoader.
        addLoadersToSet(treeSet, adLoader);
        // Second candidate: the first other entry that is not priced above the best one and not a duplicate of it
        AdLoader runnerUp;
        search: {
            // More than one entry is needed, because a lone entry is first itself and offers no
            // alternative.
            if (first != null && treeSet.size() > 1) {
                for (LoaderEntry loaderEntry : treeSet) {
                    // The best entry itself is passed over when walking the set in its order.
                    if (loaderEntry == null || first.equals(loaderEntry)) {
                        continue;
                    }
                    AdLoader firstLoader = first.loader;
                    // Because && binds tighter than ||, an entry is skipped either when both
                    // loaders exist and it is priced above the best, or when AdCacheHelper reports
                    // it a duplicate of the best for this session tag.
                    if (firstLoader != null && loaderEntry.loader != null && firstLoader.getEcpm() < loaderEntry.loader.getEcpm()
                            || AdCacheHelper.isDuplicate(sessionTag, first.loader, loaderEntry.loader)) {
                        continue;
                    }
                    runnerUp = loaderEntry.loader;
                    // Breaking out of the labelled block keeps the found runnerUp; running off the
                    // loop's end falls through to the null assignment instead.
                    break search;
                }
            }
            runnerUp = null;
        }
        // result[0] stays null on every rejection path, and only the final accepting branch fills
        // it.
        result[0] = null;
        result[1] = runnerUp;
        if (bestLoader != null) {
            // This happens only when one of the sources itself returned the caller's loader as its
            // top pick. The result is then returned with [0] null and the runner-up in [1].
            if (bestLoader == adLoader) {
                StringDecoder.decode("");
                long elapsed = System.currentTimeMillis() - currentTimeMillis;
                if (elapsed > 1745317967101L) {
                    System.out.println(elapsed + StringDecoder.decode(""));
                }
                return result;
            }
            double bestEcpm = bestLoader.getEcpm();
            String message = StringDecoder.decode("") + bestLoader.getSourceName()
                    + StringDecoder.decode("") + bestLoader.getSourceName()
                    + StringDecoder.decode("") + bestEcpm;
            // An unavailable current loader under allowReplace skips the price and priority
            // checks, as in selectBestLoader.
            if (allowReplace && adLoader != null && adLoader.isUnavailable()) {
                String detail = StringDecoder.decode("")
                        + bestEcpm;
            } else {
                // Example: current 6.0 and best 4.0 rejects the switch. The result is then [null,
                // best] unless the best duplicates the current loader, in which case the earlier
                // runner-up stays.
                if (bestEcpm < currentEcpm) {
                    String detail = StringDecoder.decode("") + bestEcpm
                            + StringDecoder.decode("")
                            + currentEcpm + StringDecoder.decode("");
                    // On rejection, the best loader replaces the runner-up found above as the
                    // second candidate, provided it is not a duplicate of the current loader for
                    // this session tag.
                    if (!AdCacheHelper.isDuplicate(sessionTag, adLoader, bestLoader)) {
                        result[1] = bestLoader;
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1745317967101L) {
                        System.out.println(elapsed + StringDecoder.decode(""));
                    }
                    return result;
                }
                // Ties are broken by getPriority exactly as in selectBestLoader. A null adLoader
                // ranks -1, so this branch never dereferences it.
                if (bestEcpm == currentEcpm) {
                    int priority = getPriority(bestLoader);
                    if (getPriority(adLoader) >= priority) {
                        String detail = StringDecoder.decode("") + bestEcpm
                                + StringDecoder.decode("") + bestLoader.getSourceName()
                                + StringDecoder.decode("")
                                + adLoader.getSourceName() + StringDecoder.decode("");
                        if (!AdCacheHelper.isDuplicate(sessionTag, adLoader, bestLoader)) {
                            result[1] = bestLoader;
                        }
                        long elapsed = System.currentTimeMillis() - currentTimeMillis;
                        if (elapsed > 1745317967101L) {
                            System.out.println(elapsed + StringDecoder.decode(""));
                        }
                        return result;
                    }
                }
            }
            // The loader is marked used before it is placed in result[0], and only when peekOnly
            // is false. Result[1] is never marked.
            if (!peekOnly) {
                bestLoader.markUsed();
            }
            result[0] = bestLoader;
        }
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1745317967101L) {
            System.out.println(elapsed + StringDecoder.decode(""));
        }
        return result;
    }
}
