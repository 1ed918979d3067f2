/*
 * Tests AdSourceManager, which is held in a static instance: requireInstance, getInstance with an
 * AdConfig2, the registration of sources from the settings, and loading an ad through AdLoader
 * from StandInAdSource. The manager that already exists is saved in a field and put back after
 * each test, because the tests set instance to null or to a new manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyridor.yun.common.base.common.ad.XYAdRequest;
import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.cyridor.yun.major.adcore.ad.loader.AdLoader;
import com.cyridor.yun.major.adcore.ad.loader.config.AdSourceIDConfig;
import com.cyridor.yun.major.adcore.core.XYAdHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import adnetwork.StandInAdSource;

@RunWith(RobolectricTestRunner.class)
public class AdSourceManagerTest {
    /**
     * Captured when the test object is built, before any test clears instance, so restore can put
     * this manager back.
     */
    private final AdSourceManager appManager = AdSourceManager.requireInstance();

    @After
    public void restore() {
        AdSourceManager.instance = appManager;
    }

    @Test
    public void registersSourcesWhoseIdsAreSetAndInitsThemOnce() {
        AdSourceManager.instance = null;
        // With no instance set, requireInstance throws instead of building one.
        assertThrows(RuntimeException.class, AdSourceManager::requireInstance);

        // getInstance builds a manager from this config and stores it as the instance. BUILTIN is
        // still registered even though the only id set is the fourth one.
        AdSourceManager noIds = AdSourceManager.getInstance(new AdConfig2() {
            @Override
            public String getFourthSourceAppId() {
                return "id-4"; // its key stays empty: not registered
            }
        });
        assertSame(noIds, AdSourceManager.requireInstance());
        assertNull(noIds.getSource(""));
        assertTrue(noIds.getSource("BUILTIN") instanceof BuiltinAdSource);

        AdSourceManager.instance = null;
        // instance is cleared again, so this getInstance builds a manager from a config with only
        // the first id set.
        AdSourceManager manager = AdSourceManager.getInstance(new AdConfig2() {
            @Override
            public String getFirstSourceAppId() {
                return "id-1";
            }
        });
        // The key resolves to an UnknownAdSource that reports ready.
        AdSource unknown = manager.getSource("");
        assertTrue(unknown instanceof UnknownAdSource);
        assertTrue(unknown.isReady());
        // A new UnknownAdSource put in its place reports not ready after initSources, unlike the
        // one that getInstance registered.
        manager.adSources.put("", new UnknownAdSource(""));
        manager.initSources();
        assertFalse(manager.getSource("").isReady());
    }

    @Test
    public void loadConfigsRegistersThePlatformsOfTheSettings() {
        AdSourceIDConfig own = new AdSourceIDConfig();
        own.platform = "OWN";
        own.appId = "own-app";
        // Platform OWN is added to the shared settings and mapped to BuiltinAdSource. Both entries
        // are removed in finally, so later tests see the settings and the map unchanged.
        AdConfigHolder.getInstance().getSourceIdConfigs().put("OWN", own);
        AdSourceManager.sourceClasses.put("OWN", BuiltinAdSource.class);
        AdSourceManager.instance = null;
        AdSourceManager manager = AdSourceManager.getInstance(AdEnvironment.getParams());
        try {
            // loadConfigs registers STANDIN as a StandInAdSource and records both STANDIN and OWN
            // as loaded.
            manager.loadConfigs();
            assertTrue(manager.getSource("STANDIN") instanceof StandInAdSource);
            assertTrue(manager.loadedSources.contains("STANDIN"));
            assertTrue(manager.loadedSources.contains("OWN"));
            // A platform with no class in sourceClasses is refused with an
            // IllegalArgumentException.
            assertThrows(IllegalArgumentException.class, () -> manager.createSource("NONE", "id"));
        } finally {
            AdConfigHolder.getInstance().getSourceIdConfigs().remove("OWN");
            AdSourceManager.sourceClasses.remove("OWN");
        }
    }

    @Test
    public void loaderLoadsFromTheStandInSource() {
        List<String> answers = new ArrayList<>();
        // The overrides record each loader's outcome together with its source id, in the order the
        // outcomes arrive.
        AdWaterfallBase waterfall = new AdWaterfallController(new AdConfig()) {
            @Override
            public void onLoaderReady(AdLoader loader) {
                answers.add("ready " + loader.getSourceId());
            }

            @Override
            public void onLoaderError(AdLoader loader) {
                answers.add("error " + loader.getSourceId());
            }
        };
        for (String position : new String[] {"weather_banner", "weather_nofill"}) {
            PositionConfigBean config = PositionConfigs.getConfig(position);
            AdLoader loader = new AdLoader(new XYAdHandler(RuntimeEnvironment.getApplication(), new XYAdRequest(position)),
                    config, config.getGroups().get(0).get(0), 0, 1, null);
            loader.bindWaterfall(waterfall);
            // load does not finish within the call. The outcome arrives on the main looper, so
            // isDone turns true only after idling.
            loader.load();
            assertFalse(loader.isDone);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(loader.isDone);
            // weather_banner loads and has an ad view, while weather_nofill ends done but not
            // loaded and has no view.
            assertEquals(position.equals("weather_banner"), loader.loaded);
            assertEquals(loader.loaded, loader.getAdView() != null);
        }
        // Outcomes arrive in the order of the positions: ready for the banner's unit, then error
        // for the no-fill unit.
        assertEquals("[ready sb-1, error sn-1]", answers.toString());
    }
}
