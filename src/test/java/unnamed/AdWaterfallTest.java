/*
 * Drives ad waterfalls under Robolectric: each test builds an XYAdHandler for a named position,
 * pairs it with that position's PositionConfigs in an AdWaterfallManager, starts a waterfall and
 * idles the main looper so the sources answer. The shared listener appends one word per callback
 * to heard, so each test checks the full callback order as one string. Handlers share the activity
 * and one container, and the ad caches are static and outlive a test, so the @After hook empties
 * them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout container = new FrameLayout(activity);
    private final List<String> heard = new ArrayList<>();
    private final SimpleAdListener listener = new SimpleAdListener() {
        @Override
        public void onAdLoaded() {
            heard.add("loaded");
        }

        @Override
        public void onAdFailed(String msg) {
            heard.add("failed");
        }

        @Override
        public void onAdShowed() {
            heard.add("showed");
        }

        @Override
        public void onAdShowFailed() {
            heard.add("showFailed");
        }

        @Override
        public void onAdClosed() {
            heard.add("closed");
        }
    };

    /**
     * Every handler made here shows into the same container and reports to the same listener, so
     * one log holds the callbacks of all the handlers a test creates.
     */
    private XYAdHandler handler(String position) {
        AdConfig config = new AdConfig();
        config.setContainer(container);
        return new XYAdHandler(activity, new XYAdRequest(position), config, listener);
    }

    /**
     * top goes straight to AdWaterfallManager; the first test passes another position's head
     * loader, and the rest pass null.
     */
    private AdWaterfallManager waterfalls(String position, AdLoader top) {
        return new AdWaterfallManager(handler(position), PositionConfigs.getConfig(position), top);
    }

    /**
     * AdCacheFactory.caches is static; without emptying it, an ad cached in one test would be
     * served in the next, the way the cache test shows a later load being served.
     */
    @After
    public void clearCaches() {
        for (AdCacheFactory cache : AdCacheFactory.caches) {
            cache.collectAllSets().clear();
        }
    }

    /**
     * Runs the messages due now on the main looper, which is when the sources answer their loads;
     * delayed messages still wait, which is why the pending test uses idleFor.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void winnerOfTheChainIsStartedAndLowerPricedOnesDiscarded() {
        AdWaterfallManager top = waterfalls("weather_nofill", null); // its unit is priced 3.0
        AbstractAdWaterfall head = (AbstractAdWaterfall) waterfalls("weather_banner", top.getHeadWaterfall().headLoader).getHeadWaterfall();
        // low is already done right after start, before any idle, so it was dropped without a load
        // and only high answers.
        AdLoader high = head.headLoader;
        AdLoader low = high.getNext();
        head.startWaterfall();
        assertTrue(low.isDone); // priced under the ad in hand: never loaded
        idle();
        assertTrue(high.loaded);
        assertFalse(low.loaded);
        assertSame(high, head.getCurrentLoader());
        assertTrue(head.isWaiting());
        assertEquals("[loaded]", heard.toString());
    }

    @Test
    public void failedSourcesEndInOnAdFailedAndErrorOnShow() {
        AdWaterfallManager manager = waterfalls("weather_nofill", null);
        AdWaterfallBase head = manager.getHeadWaterfall();
        head.startWaterfall();
        assertTrue(manager.canServe("weather_nofill"));
        // Dispatched before idle lets the sources fail, so its showFailed comes first in the log,
        // ahead of failed.
        AdWaterfallController.dispatchShow((AbstractAdWaterfall) head, activity, 0); // still loading: 509
        idle();
        assertTrue(head.isExhausted());
        assertFalse(manager.canServe("weather_nofill"));
        assertFalse(head.tryShowFallback());
        AdWaterfallController.dispatchShow((AbstractAdWaterfall) head, activity, 0); // nothing left: 500
        assertEquals("[showFailed, failed, showFailed]", heard.toString());
    }

    @Test
    public void dispatchShowShowsTheReadyLoaderThenTheFallbackWaterfall() {
        AdWaterfallManager manager = waterfalls("weather_banner", null);
        AbstractAdWaterfall head = (AbstractAdWaterfall) manager.getHeadWaterfall();
        AbstractAdWaterfall fallback = (AbstractAdWaterfall) head.nextWaterfall;
        head.startWaterfall();
        idle();
        fallback.startWaterfall();
        idle();
        assertTrue(head.tryShowFallback());
        AdWaterfallController.dispatchShow(head, activity, 0);
        assertEquals("Ad sb-2", ((android.widget.TextView) container.getChildAt(0)).getText().toString());
        container.getChildAt(0).performClick();
        assertEquals(0, container.getChildCount());

        // release clears the current loader, so the next dispatch picks by price between the
        // fallback and the cache.
        head.release();
        assertNull(head.getCurrentLoader());
        AdWaterfallController.dispatchShow(head, activity, 0); // the fallback's sb-3 (1.0) gives way to the cached sb-1 (2.0)
        assertEquals("Ad sb-1", ((android.widget.TextView) container.getChildAt(0)).getText().toString());
        assertTrue(fallback.headLoader.isDone);
        idle();
        // Head load, fallback load, sb-2 shown and then closed by the click, then sb-1 shown; sb-1
        // is never clicked, so there is no second closed.
        assertEquals("[loaded, loaded, showed, closed, showed]", heard.toString());
    }

    @Test
    public void anAnswerKeptPendingIsReportedLoadedOnceWhenTheWaitEnds() {
        AbstractAdWaterfall last = (AbstractAdWaterfall) waterfalls("weather_float", null).getHeadWaterfall();
        last.startWaterfall();
        // Set before idle, so sf-1's answer goes to pendingLoaders instead of straight to the
        // listener.
        last.requesting = true; // as when the wait has ended before sf-1 answers: its ad is kept pending
        idle();
        assertEquals(1, last.pendingLoaders.size());
        clearCaches(); // nor is it in the caches any more
        // Advancing the clock by loadDelay runs the delayed step that takes the pending loader,
        // and the log gets exactly one loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(last.loadDelay));
        assertTrue(last.getCurrentLoader().loaded);
        assertEquals("[loaded]", heard.toString());
    }

    @Test
    public void handlerLoadsAndShowsThroughTheWaterfall() {
        XYAdHandler banner = handler("weather_banner");
        banner.load();
        idle();
        banner.show(activity);
        container.getChildAt(0).performClick();
        XYAdHandler nofill = handler("weather_nofill");
        nofill.load();
        idle();
        nofill.show(activity);
        // nofill's sources fail during idle, so its show ends in showFailed rather than showed.
        assertEquals("[loaded, showed, closed, failed, showFailed]", heard.toString());
    }

    @Test
    public void laterLoadOfThePositionIsServedFromTheCache() {
        handler("weather_card").load(); // sc-1 fails, sc-3 wins, sc-2 is cached
        idle();
        XYAdHandler later = handler("weather_card");
        later.load(); // sc-1 fails again; sc-2 and sc-3 are priced no higher than the cached sc-2: not loaded
        idle();
        later.show(activity);
        assertEquals("Ad sc-2", ((android.widget.TextView) container.getChildAt(0)).getText().toString());
        assertEquals("[loaded, loaded, showed]", heard.toString());
    }
}
