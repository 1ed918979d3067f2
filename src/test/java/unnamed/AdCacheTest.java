/*
 * Exercises the ad caches built on AdLoader. AdCacheFactory hands out four shared caches,
 * AdLoadStrategyFactory stores a freshly loaded ad, AdLoaderManager ranks loaders by ecpm and
 * bidding, AdSelector picks across all four caches, and AdLoadCoordinator decides whether a cached
 * ad is loaded again. Every loader comes from the loader helper against the same handler and
 * banner config. The caches are static, so each test's entries are cleared afterwards.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The four caches of loaded ads (stand-in source, prices of the test's choosing), selection, re-requests. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    private static final String POS = "weather_banner"; // banner (type 1), cache on; the settings' bid price is 3.0
    /**
     * All loaders share this handler. Its position type keys the config and source caches, which
     * is why those caches are filled under "1" further down.
     */
    private final XYAdHandler handler = new XYAdHandler(RuntimeEnvironment.getApplication(), new XYAdRequest(POS));
    private final PositionConfigBean banner = PositionConfigs.getConfig(POS);

    /**
     * Builds a STANDIN unit with the given price and bidding flag. When loaded is set, the unit
     * reports success at once through onAdLoaded(null). Otherwise it stays unloaded, which the
     * later tests use for an ad that never loaded.
     */
    private AdLoader loader(String id, double ecpm, boolean bidding, boolean loaded) {
        PositionConfigBean.AdUnit unit = new PositionConfigBean.AdUnit();
        unit.adId = id;
        unit.sourceType = "STANDIN";
        unit.ecpm = ecpm;
        unit.bidding = bidding;
        AdLoader loader = new AdLoader(handler, banner, unit, 0, 1, null);
        if (loaded) {
            loader.onAdLoaded(null);
        }
        return loader;
    }

    @After
    public void emptyCaches() {
        // Clearing every set returned by collectAllSets empties each cache before the next test.
        for (AdCacheFactory cache : AdCacheFactory.caches) {
            cache.collectAllSets().clear();
        }
    }

    @Test
    public void strategyCachesALoadedBannerUnderTheHandlersKey() {
        AdLoader ad = loader("b1", 2, false, true);
        List<Integer> counts = new ArrayList<>();
        AdLoadCallback strategy = AdLoadStrategyFactory.createStrategy(ad, handler, POS);
        assertTrue(strategy instanceof AdLoadStrategyFactory.BannerLoadStrategy);
        // The strategy passes the counts 0 and then 1 to the callback. The ad ends up cached and
        // can be found in the source cache under the handler's position type.
        strategy.onAdLoaded(counts::add, ad);
        assertEquals(Arrays.asList(0, 1), counts);
        assertTrue(CachedAdEntry.isCached(ad));
        assertSame(ad, AdCacheFactory.getSourceCache().loadBestLoader(handler.getPositionType(), null, false, true));
    }

    @Test
    public void managerFindsBestLoadersIncludingHelpersAndMovesWinningBids() {
        AdLoaderManager cache = AdCacheFactory.getBidCache();
        AdLoader low = loader("low", 2, false, true), bid = loader("bid", 5, true, true), mid = loader("mid", 4, false, true);
        for (AdLoader l : new AdLoader[] {low, bid, mid}) {
            cache.addLoader("p", l);
        }
        // Prices are low 2, bid 5 and mid 4. With the bidding flag false, mid is best even though
        // bid pays more. With the flag true, bid wins.
        assertSame(mid, cache.loadBestLoader("p", null, false, true));
        assertSame(bid, cache.loadBestLoader("p", null, true, true));
        // With bid as the ad in use, the array lists the rest best first: mid (4), then low (2).
        assertArrayEquals(new AdLoader[] {mid, low}, cache.loadLoaderArray("p", bid, true));
        cache.removeLoader("p", mid);
        // Once mid is removed, the best non-bidding loader falls back to low.
        assertSame(low, cache.loadBestLoader("p", null, false, true));

        // A config whose multiBidPositionConfigList names position h makes loaders cached under h
        // count when choosing for p.
        PositionConfigBean withHelper = new Gson().fromJson("{adPosId: 'p', multiBidPositionConfigList: [{adPosId: 'h'}]}", PositionConfigBean.class);
        AdLoader helper = loader("helper", 6, false, true);
        cache.addLoader("h", helper);
        assertSame(helper, cache.selectBestLoader(withHelper, null, false, true));
        // With the bidding flag false, the pair has the helper first and a null second slot.
        assertArrayEquals(new AdLoader[] {helper, null}, cache.selectBestLoaderPair(withHelper, null, false));

        AdLoader cheapBid = loader("cheap", 1, true, true);
        cache.addLoader("p", cheapBid);
        // Under p are low (2), bid (5) and cheapBid (1). Pruning keeps low and cheapBid, and bid
        // then turns up in the config cache under the position type "1", so it is moved there
        // rather than dropped.
        cache.pruneBelowPrice("p", cache);
        assertEquals(2, cache.getCacheCount("p")); // low and cheapBid stay
        assertSame(bid, AdCacheFactory.getConfigCache().loadBestLoader("1", null, true, true));
    }

    @Test
    public void selectorPicksTheBestAcrossTheFourCachesWithItsTieAndReplaceRules() {
        AdLoader config = loader("c", 3, false, true), bid = loader("b", 5, true, true);
        AdLoader position = loader("p", 5, false, true), source = loader("s", 1, false, true);
        AdCacheFactory.getConfigCache().addLoader("1", config);
        AdCacheFactory.getBidCache().addLoader(POS, bid);
        AdCacheFactory.getPositionCache().addLoader(POS, position);
        AdCacheFactory.getSourceCache().addLoader("1", source);

        // Prices are config 3, bid 5, position 5 and source 1. With no current ad the pair is
        // position then bid, so at an equal price of 5 the position cache's ad comes before the
        // bidding one.
        assertArrayEquals(new AdLoader[] {position, bid}, AdSelector.selectBestLoaders(POS, handler, null, true, true));
        AdLoader current = loader("now", 5, false, true);
        assertNull(AdSelector.selectBestLoader(POS, handler, current, true, true)); // same price, not better placed
        // With the bidding flag false and a current ad at 5, the first slot is null and position
        // moves to the second slot.
        assertArrayEquals(new AdLoader[] {null, position}, AdSelector.selectBestLoaders(POS, handler, current, false, true));
        // A current ad that never loaded does not keep its place even at a price of 9, so position
        // is chosen.
        assertSame(position, AdSelector.selectBestLoader(POS, handler, loader("gone", 9, false, false), true, true));

        // Each obtained ad is marked used, so the next call gets the next best: position, then
        // bid. With bidding off, config (3) beats source (1).
        assertSame(position, AdSelector.obtainBestLoader(POS, handler, null, true));
        assertTrue(position.isUsed());
        assertSame(bid, AdSelector.obtainBestLoader(POS, handler, null, true));
        assertSame(config, AdSelector.obtainBestLoader(POS, handler, null, false));
    }

    @Test
    public void coordinatorReloadsCachedAdsItMayAndRecordsSources() throws Exception {
        // Reloading is allowed only for STANDIN with the value 2 and the last flag false. The
        // value 1, the flag true or another source are each refused.
        assertTrue(AdLoadCoordinator.isPositionAllowed("STANDIN", 2, false));
        assertFalse(AdLoadCoordinator.isPositionAllowed("STANDIN", 1, false));
        assertFalse(AdLoadCoordinator.isPositionAllowed("STANDIN", 2, true));
        assertFalse(AdLoadCoordinator.isPositionAllowed("OTHER", 2, false));

        AdLoader shown = loader("u1", 2, false, false), other = loader("u2", 4, false, true);
        AdCacheFactory.getSourceCache().addLoader("1", shown);
        AdCacheFactory.getPositionCache().addLoader(POS, other);
        // The unloaded ad is marked as coming from cache and as a fallback. It stays cached while
        // other still fills the banner position.
        AdLoadCoordinator.requestAd(RuntimeEnvironment.getApplication(), "STANDIN", "u1", "", 2, false);
        assertTrue(shown.isFromCache() && shown.isFallback());
        assertTrue(CachedAdEntry.isCached(shown)); // the position still holds an ad: no reload
        AdCacheFactory.getPositionCache().removeLoader(POS, other);
        // Once the position cache is empty, the same request takes the ad out of the cache to load
        // it again, and the loading flag is clear when the call returns.
        AdLoadCoordinator.requestAd(RuntimeEnvironment.getApplication(), "STANDIN", "u1", "", 2, false);
        assertFalse(CachedAdEntry.isCached(shown)); // dropped as it went to be loaded again
        assertFalse(AdLoadCoordinator.isLoading.get());

        // lastRefreshTime is zeroed so the loop below can see recordSource set it. The loop polls
        // every 20 ms for up to about 2 s, then checks that the time falls on today.
        AdLoadCoordinator.lastRefreshTime = 0;
        AdLoadCoordinator.recordSource("STANDIN", "u9", "");
        // Only the unit id that was recorded counts as a cached entry.
        assertTrue(AdLoadCoordinator.hasCachedEntry("STANDIN", "u9"));
        assertFalse(AdLoadCoordinator.hasCachedEntry("STANDIN", "u8"));
        for (int i = 0; i < 100 && AdLoadCoordinator.lastRefreshTime == 0; i++) {
            Thread.sleep(20);
        }
        assertTrue(TimeUtils.isSameDay(AdLoadCoordinator.lastRefreshTime, TimeUtils.now()));
    }
}
