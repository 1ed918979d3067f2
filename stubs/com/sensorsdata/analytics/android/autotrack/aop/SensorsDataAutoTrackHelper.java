package com.sensorsdata.analytics.android.autotrack.aop;

import android.util.Log;
import android.view.View;

/** Stand-in for the SensorsData SDK's click auto-tracking (the SDK is not served): logs the clicked view. */
public final class SensorsDataAutoTrackHelper {

    /**
     * Only logs; the SensorsData SDK itself records a click event for the view.
     */
    public static void trackViewOnClick(View view) {
        Log.d("SensorsData", "click " + view);
    }
}
