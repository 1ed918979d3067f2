/*
 * The test object subscribes to the default EventBus to log each AppStateEvent state. It drives
 * activities through Robolectric lifecycles and reads reported events back from the backend's
 * /collect endpoint, which returns every record collected so far as one JSON array.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyridor.yun.common.base.services.IUserService;
import com.cyridor.yun.major.adunit.sigmobcore.bidding.entry.S2SRequest;
import com.lanbefen.weather.MainActivity;
import com.lanbefen.weather.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import account.SignInService;
import backend.BackendServer;

/** Lifecycle tracking, event reporting to the collector, the pending route, the S2S bid request. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleReportingTest {
    private final List<Integer> states = new ArrayList<>();

    @Subscribe
    public void onAppState(AppStateEvent event) {
        states.add(event.state);
    }

    @Test
    public void trackerFollowsTwoActivitiesThroughForegroundAndBackground() {
        // Registered only for this test and unregistered in finally, so other tests' lifecycles
        // never add to states.
        EventBus.getDefault().register(this);
        try {
            // first is paused before second starts and stopped only after it, so the app stays in
            // the foreground across the switch: states gets 1 once, and gets 2 only when second
            // stops.
            ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup().pause();
            ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
            first.stop();
            assertSame(second.get(), ActivityLifecycleTracker.getCurrentActivity());
            assertEquals(Collections.singletonList(1), states);
            second.pause().stop();
            assertEquals(Arrays.asList(1, 2), states);
            // The delayed-login check ran once during these lifecycles; the count is read from the
            // SignInService the locator returns.
            assertEquals(1, ((SignInService) ServiceLocator.getService(IUserService.class)).delayLoginChecks);
            // The stack holds references with the newest last; the last one must point at second.
            List<?> stack = ActivityStack.getInstance().activities;
            assertSame(second.get(), ((java.lang.ref.Reference<?>) stack.get(stack.size() - 1)).get());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void reportsReachTheCollector() throws Exception {
        BackendServer.start();
        // The collector keeps records across tests, so only records after index seen are examined.
        int seen = collected().size();
        EventReporter.reportEvent("city_added");
        EventReporter.reportEventWithParams("share", Collections.singletonMap("city", "101010100"));
        Robolectric.buildActivity(Activity.class).setup().pause().stop(); // reported by the tracker WeatherApp registers
        String group = RuntimeEnvironment.getApplication().getString(R.string.app_group);
        JSONObject event = null, withParams = null;
        List<String> lifecycle = new ArrayList<>();
        // Reports arrive asynchronously, so this polls every 50 ms for up to 100 rounds (about 5
        // s) until both events and three lifecycle records appear; lifecycle is rebuilt each round
        // so no record is counted twice.
        for (int i = 0; i < 100 && (event == null || withParams == null || lifecycle.size() < 3); i++) {
            Thread.sleep(50);
            JSONArray records = collected();
            lifecycle.clear();
            for (Object record : records.subList(seen, records.size())) {
                JSONObject data = ((JSONObject) record).getJSONObject("data");
                event = "city_added".equals(data.getString("")) ? data : event;
                withParams = "101010100".equals(data.getString("city")) ? data : withParams;
                // Counts only lifecycle records of this app's group for the plain Activity class.
                if (group.equals(data.getString("group")) && "android.app.Activity".equals(data.getString("activity"))) {
                    lifecycle.add(((JSONObject) record).getString("event") + " " + data.getIntValue("started"));
                }
            }
        }
        // The reportEvent record holds a single entry; the record with the city also holds its
        // event name.
        assertEquals(1, event.size());
        assertEquals("share", withParams.getString(""));
        // started reads -1 on create, then 1 on start and 0 on stop.
        assertEquals(Arrays.asList("created -1", "started 1", "stopped 0"), lifecycle);
    }

    private static JSONArray collected() throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + BackendServer.PORT + "/collect").openStream()) {
            return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static class Target implements RouteTarget {
    }

    @Test
    public void pendingRouteIsTakenOnce() {
        RouteHandler handler = new RouteHandler() {
        };
        PendingRoute route = PendingRoute.getInstance();
        route.setPendingRoute("weather", Target.class);
        route.setHandler(handler);
        // Each take hands its value over once: the route is a pair whose second is the target
        // class, and a second take of either gives null.
        assertEquals(Target.class, route.takePendingRoute().second);
        assertNull(route.takePendingRoute());
        assertSame(handler, route.takeHandler());
        assertNull(route.takeHandler());
    }

    @Test
    public void s2sRequestUsesItsWireNames() {
        S2SRequest request = new S2SRequest();
        request.sdkToken = "t";
        request.device = new S2SRequest.Device();
        request.device.scrennwidth = 1080;
        String json = JSON.toJSONString(request);
        // The field sdkToken goes out as sdktoken, and scrennwidth survives a round trip back into
        // the nested Device.
        assertEquals("t", JSON.parseObject(json).getString("sdktoken"));
        assertEquals(1080, JSON.parseObject(json, S2SRequest.class).device.scrennwidth);
    }
}
