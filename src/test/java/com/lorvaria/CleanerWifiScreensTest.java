/*
 * Each test builds one screen with Robolectric from the intent helper and checks what it adds to
 * the window, toasts, starts or finishes, idling the main looper wherever ads arrive later. The ad
 * position's AdUnits are changed to no-fill by noFill and reset after every test, passed or
 * failed, so no-fill never leaks into the next test. The Wi-Fi launch test also starts
 * BackendServer and reads its collect endpoint to find the tracking event.
 */
package com.lorvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.cyridor.yun.major.adcore.ad.data.PositionConfigBean;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.content.activity.ContentActivity;
import com.lorvaria.cleaner.databinding.ActivityWifiLaunchBinding;
import com.lorvaria.wifi.activity.WifiActActivity;
import com.lorvaria.wifi.activity.WifiLaunchActivity;
import com.lorvaria.wifi.activity.WifiTransferActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import backend.BackendServer;
import unnamed.PositionConfigs;

/** The cleaner content screen and the Wi-Fi entry flow, started by the Intents the app sends. */
@RunWith(RobolectricTestRunner.class)
public class CleanerWifiScreensTest {

    /** The stand-in network's answer for the screens' ad position (its id hidden, so ""): an ad, or no fill. */
    private static void noFill(boolean noFill) {
        // Every unit in every group is changed in place on the beans that PositionConfigs returns.
        // Any loader that later reads those beans sees the new flag.
        for (List<PositionConfigBean.AdUnit> group : PositionConfigs.getConfig("").getGroups()) {
            for (PositionConfigBean.AdUnit unit : group) {
                unit.noFill = noFill;
            }
        }
    }

    @After
    public void fill() {
        noFill(false);
    }

    private static Intent intent(Class<?> activity) {
        // Every screen is started with the origin "notice" as an extra. The tests then check that
        // it reaches the activity's from field or the next Intent.
        return new Intent(RuntimeEnvironment.getApplication(), activity).putExtra("", "notice");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text through the toast's standard message view. Returns null when no toast has
        // been shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void contentScreenShowsTheModuleAndBothAdsAndBackShowsTheExitAdAndClosesAll() {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent(ContentActivity.class)).setup().get();
        assertEquals("notice", activity.from);
        TextView content = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertEquals("Content", content.getText().toString());
        ViewGroup window = activity.findViewById(android.R.id.content);
        // Three children are present right after setup. The later counts measure the ad views the
        // screen adds to its content root.
        assertEquals(3, window.getChildCount());
        // No request is pending yet. loadAds is called twice before idling, yet the window gains
        // only two children (3 to 5), not four, and the latest toast reads "toast nothing".
        assertFalse(activity.getAdRequested());
        activity.loadAds();
        activity.loadAds();
        assertEquals("toast nothing", toastText());
        idle();
        assertEquals(5, window.getChildCount());
        // Back does not finish at once. After idling, the exit ad has been added (5 to 6
        // children), and only then is the activity finishing.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        idle();
        assertEquals(6, window.getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contentScreenWithoutAdsFreesItsRequestAndBackStillClosesAll() {
        // With no fill, setup and idling leave no request pending and back still finishes. The
        // content root ends with one child, against three after setup when ads fill.
        noFill(true);
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class, intent(ContentActivity.class)).setup().get();
        idle();
        assertFalse(activity.getAdRequested());
        activity.onBackPressed();
        idle();
        assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void transferHandsItsOriginToTheLaunchScreenAndLeaves() {
        // The transfer screen starts the launch screen during setup, so the started Intent is
        // already recorded when setup returns.
        ActivityController<WifiTransferActivity> transfer = Robolectric.buildActivity(WifiTransferActivity.class, intent(WifiTransferActivity.class)).setup();
        Intent started = shadowOf(transfer.get()).getNextStartedActivity();
        assertEquals(WifiLaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notice", started.getStringExtra(""));
        // The flags are compared exactly, so the Intent must carry NEW_TASK and CLEAR_TASK and
        // nothing else.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertFalse(transfer.get().isFinishing());
        // The transfer screen finishes after a delay. It is not finishing right after it starts
        // the launch screen, but it is within 200 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(transfer.get().isFinishing());
    }

    private static void assertOpensWifi(WifiLaunchActivity launch) {
        // Takes the next started Intent from the shadow. It must be the Wi-Fi screen's Intent and
        // carry the same origin, and the launch screen must have finished.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(WifiActActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notice", next.getStringExtra(""));
        assertTrue(launch.isFinishing());
    }

    private static JSONObject lastCollected() throws Exception {
        // Fetches every event BackendServer has collected as a fastjson array. Returns the data
        // object of the last event, or an empty object when none has arrived yet.
        try (InputStream in = new URL("http://127.0.0.1:" + BackendServer.PORT + "/collect").openStream()) {
            JSONArray all = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            return all.isEmpty() ? new JSONObject() : all.getJSONObject(all.size() - 1).getJSONObject("data");
        }
    }

    @Test
    public void wifiLaunchShowsTheFirstAdThenTheSecondThenOpensWifi() throws Exception {
        // Started before the screen is built, so tracking events sent during setup have a server
        // to reach.
        BackendServer.start();
        SPUtils.getInstance().put("", 7);
        WifiLaunchActivity launch = Robolectric.buildActivity(WifiLaunchActivity.class, intent(WifiLaunchActivity.class)).setup().get();
        // Back is ignored while the first ad is up, so the screen stays open.
        launch.onBackPressed();
        assertFalse(launch.isFinishing());
        idle();
        ActivityWifiLaunchBinding binding = launch.getBinding();
        assertEquals(1, binding.firstAdContainer.getChildCount());
        assertEquals(View.GONE, binding.secondAdContainer.getVisibility());
        JSONObject tracked = lastCollected();
        // The event may arrive later, so the last one is polled every 50 ms, up to 100 times
        // (about 5 s), until its source is the notice origin.
        for (int i = 0; i < 100 && !"notice".equals(tracked.getString("source")); i++) {
            Thread.sleep(50);
            tracked = lastCollected();
        }
        assertEquals("1", tracked.getString("label"));
        // Clicking the first ad hides its container and shows the second one. The screen stays
        // open until the second ad is clicked too.
        binding.firstAdContainer.getChildAt(0).performClick();
        assertEquals(View.GONE, binding.firstAdContainer.getVisibility());
        assertEquals(View.VISIBLE, binding.secondAdContainer.getVisibility());
        assertEquals(1, binding.secondAdContainer.getChildCount());
        assertFalse(launch.isFinishing());
        binding.secondAdContainer.getChildAt(0).performClick();
        assertOpensWifi(launch);
    }

    @Test
    public void wifiLaunchWithoutAdsOpensWifi() {
        // With no fill, the first container stays empty after idling, and the screen goes straight
        // to the Wi-Fi screen.
        noFill(true);
        WifiLaunchActivity launch = Robolectric.buildActivity(WifiLaunchActivity.class, intent(WifiLaunchActivity.class)).setup().get();
        idle();
        assertEquals(0, launch.getBinding().firstAdContainer.getChildCount());
        assertOpensWifi(launch);
    }
}
