/*
 * Bridge activity that asks for permissions for code that has no Activity of its own and reports
 * the outcome through one static PermissionCallback. launchManageStorage and
 * launchPermissionRequest store the callback and describe the request in intent extras. onCreate
 * reads those extras and either opens the all-files-access screen with startActivityForResult and
 * code 101, or calls ActivityCompat.requestPermissions. The matching result handler then calls
 * onGranted, onDenied or cancel and finishes the activity.
 */
package com.obraren.download.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.example.uudownload.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.Logger;
import unnamed.PermissionCallback;
import unnamed.PermissionUtils;
import unnamed.StringDecoder;

public class MyPermissionActivity extends Activity {

    /**
     * Shared by every launch: each launch overwrites it, so results always go to the callback set
     * most recently. No shown code clears it.
     */
    public static PermissionCallback permissionCallback;
    /**
     * These keys are written by launchPermissionRequest and read back in onCreate, so both sides
     * must use these same constants.
     */
    public static final String permissionsExtraKey = StringDecoder.decode("");
    public static final String requestCodeExtraKey = StringDecoder.decode("");

    /**
     * Filled in onCreate from the extras; it is -1 when the extra is absent.
     */
    public int requestCode;
    public String[] permissions;

    @Override
    public void finish() {
        super.finish();
        //取消finishActivity动画
        overridePendingTransition(0, 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
            return;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwards the new intent to the push tracking helper.
        PushAutoTrackHelper.onNewIntent(this, intent);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
            return;
        }
    }

    /**
     * 申请SD卡读写权限
     */
    public static void launchManageStorage(Context context, PermissionCallback callback) {
        permissionCallback =  callback;
        Intent intent = new Intent(context, MyPermissionActivity.class);
        // onCreate checks this boolean extra first to choose the storage branch, so the key used
        // here must match the one read there.
        intent.putExtra(StringDecoder.decode(""), true);
        // FLAG_ACTIVITY_NEW_TASK is required when the given context is not an Activity, such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
            return;
        }
    }

    /**
     * 主动申请权限
     */
    public static void launchPermissionRequest(Context context, String[] permissions, int reqCode, PermissionCallback callback) {
        Logger.log(StringDecoder.decode(""));
        permissionCallback = callback;
        Intent intent = new Intent(context, MyPermissionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        // The request code goes through requestPermissions and comes back in
        // onRequestPermissionsResult. A negative code together with null permissions and a null
        // callback makes onCreate finish at once.
        extras.putInt(requestCodeExtraKey, reqCode);
        extras.putStringArray(permissionsExtraKey, permissions);
        intent.putExtras(extras);
        context.startActivity(intent);
        for (int i = 0; i < 10; i++) {}
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // requestCode is not checked here, so every permission result is sent to the same static
        // callback.
        if (PermissionUtils.verifyGranted(grantResults)) {
            this.permissionCallback.onGranted();
            finish();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
                return;
            }
        } else if (!PermissionUtils.shouldShowRationale(this, permissions)) {
            this.permissionCallback.onDenied();
            finish();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
                return;
            }
        } else {
            //cancel
            this.permissionCallback.cancel();
            finish();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
                return;
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 101 is started only from onCreate and only on Android R or newer, so on older
        // versions this branch is never taken.
        if (requestCode == 101 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // resultCode is ignored; the grant state is read directly because the settings
            // screen's result code does not show whether access was given.
            if (Environment.isExternalStorageManager()) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
            finish();
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tang_permission);
        Intent intent = getIntent();
        if (intent.getBooleanExtra(StringDecoder.decode(""), false)) {
            // Below Android R, or when all-files access is already held, no screen is needed and
            // the callback is told granted straight away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                Intent in = new Intent(StringDecoder.decode(""));
                startActivityForResult( in, 101);
            } else {
                permissionCallback.onGranted();
                finish();
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
                return;
            }
            // Returning here keeps the permission-request path below from also running for a
            // storage launch.
            return;
        }
        //request Permissions
        permissions = getIntent().getStringArrayExtra(permissionsExtraKey);
        requestCode = getIntent().getIntExtra(requestCodeExtraKey, -1);
        // Finishes with no callback only when all three values are missing, as when the activity
        // is started without the launch helpers.
        if (permissions == null && requestCode < 0 && permissionCallback == null) {
            finish();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
                return;
            }
        } else if (PermissionUtils.hasPermissions(this, permissions)) {
            permissionCallback.onGranted();
            finish();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
                return;
            }
        } else {
            // The system dialog's answer comes back in onRequestPermissionsResult with this
            // requestCode.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
            for (int i = 0; i < 10; i++) {}
        }
    }
}
