package com.lorvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.content.activity.ContentActivity;
import com.lorvaria.wifi.activity.WifiLaunchActivity;
import com.lorvaria.wifi.activity.WifiTransferActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Issue 9: the cleaner content screen and the Wi-Fi entry flow, started by the Intents the app sends. */
@RunWith(RobolectricTestRunner.class)
public class CleanerWifiScreensTest {

    @Test
    public void contentScreenShowsTheContentModule() {
        ContentActivity activity = Robolectric.buildActivity(ContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class).putExtra("", "notice")).setup().get();
        assertEquals("notice", activity.from);
        TextView content = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertEquals("Content", content.getText().toString());
    }

    @Test
    public void transferHandsItsOriginToTheLaunchScreenAndLeaves() {
        ActivityController<WifiTransferActivity> transfer = Robolectric.buildActivity(WifiTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WifiTransferActivity.class).putExtra("", "notice")).setup();
        Intent started = shadowOf(transfer.get()).getNextStartedActivity();
        assertEquals(WifiLaunchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notice", started.getStringExtra(""));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        assertFalse(transfer.get().isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(transfer.get().isFinishing());
    }
}
