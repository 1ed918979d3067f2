package com.sensorsdata.analytics.android.sdk.aop.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Stand-in for the SensorsData SDK's push hooks (the SDK is not served): logs what it is handed. */
public final class PushAutoTrackHelper {

    private static final String TAG = "SensorsData";

    /**
     * Only logs; the SensorsData SDK itself tracks a push notification click read from the intent.
     */
    public static void onNewIntent(Object activity, Intent intent) {
        Log.d(TAG, "onNewIntent " + activity.getClass().getName() + " " + intent);
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
        Log.d(TAG, "onBroadcastReceiver " + receiver.getClass().getName() + " " + intent);
    }
}
