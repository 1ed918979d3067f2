/*
 * Checks the upgrader's default config and its Builder, then the permission flow in
 * MyPermissionActivity. A static launch method starts the activity, the test builds it from the
 * Intent the application recorded, and every outcome is added as a word to answers through the
 * shared callback. Runtime permissions are answered from onRequestPermissionsResult, while
 * manage-storage access is answered after an activity result. The tests flip shadowed grants,
 * rationale flags and app-ops modes between calls to steer each answer.
 */
package com.obraren.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;

import com.obraren.download.permission.MyPermissionActivity;
import com.obraren.update.configer.UpgraderConfiger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PermissionCallback;

@RunWith(RobolectricTestRunner.class)
public class UpdatePermissionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    /**
     * Records each callback in call order, so a single list comparison covers a whole sequence of
     * answers.
     */
    private final PermissionCallback callback = new PermissionCallback() {
        @Override public void onGranted() { answers.add("granted"); }
        @Override public void onDenied() { answers.add("denied"); }
        @Override public void cancel() { answers.add("cancel"); }
    };

    @Test
    public void defaultConfigAndBuilderHoldWhatWasSet() {
        // createDefault fills in a downloader and a listener as well as the flags, so neither has
        // to be set.
        UpgraderConfiger config = UpgraderConfiger.createDefault();
        assertTrue(config.autoInstall && config.forceUpdate);
        assertFalse(config.silent || config.wifiOnly || config.debug);
        assertNotNull(config.downloader);
        assertFalse(config.listener.onCheck());

        // The setters chain, and build carries each set flag into the config's public fields.
        UpgraderConfiger built = new UpgraderConfiger.Builder().setForceUpdate(true).setAutoInstall(false)
                .setWifiOnly(true).build();
        assertTrue(built.forceUpdate);
        assertFalse(built.autoInstall);
        assertTrue(built.wifiOnly);
    }

    private MyPermissionActivity startedActivity() {
        // The launch methods start the activity from the application, so the started Intent is
        // taken from the application's shadow. Only create is run here, which leaves any later
        // lifecycle steps to the test.
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(MyPermissionActivity.class, intent).create().get();
    }

    @Test
    public void grantedPermissionIsAnsweredAtOnceAndAnswersFollowTheUser() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String[] camera = {Manifest.permission.CAMERA};
        MyPermissionActivity.launchPermissionRequest(app, camera, 7, callback);
        MyPermissionActivity activity = startedActivity();
        // The camera was already granted, so the activity answers granted and finishes during
        // create.
        assertTrue(activity.isFinishing());

        int[] denied = {PackageManager.PERMISSION_DENIED};
        // A denial with no rationale to show answers denied. Once the rationale flag is set, the
        // same denial answers cancel, and a grant then answers granted.
        activity.onRequestPermissionsResult(7, camera, denied);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(7, camera, denied);
        activity.onRequestPermissionsResult(7, camera, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("granted", "denied", "cancel", "granted"), answers);
    }

    @Test
    public void manageStorageAsksForAllFilesAccessAndAnswersTheResult() {
        ShadowEnvironment.addExternalDir("sdcard");
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED makes all-files access count as not granted, so the launch has to start an
        // activity for a result, here with request code 101.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ERRORED);
        MyPermissionActivity.launchManageStorage(app, callback);
        MyPermissionActivity activity = startedActivity();
        assertEquals(101, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // The answer follows the result that arrives and the mode in force at that moment:
        // cancelled while the mode is errored gives denied and finishes, and OK once the mode is
        // allowed gives granted.
        shadowOf(activity).receiveResult(new Intent(""), Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(new Intent(""), Activity.RESULT_OK, null);
        assertEquals(List.of("denied", "granted"), answers);

        MyPermissionActivity.launchManageStorage(app, callback); // access already granted: answered at once
        // With access allowed, the newly started activity finishes in create and adds a third
        // answer.
        assertTrue(startedActivity().isFinishing());
        assertEquals(List.of("denied", "granted", "granted"), answers);
    }
}
