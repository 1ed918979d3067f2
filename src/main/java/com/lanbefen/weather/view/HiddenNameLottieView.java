/*
 * Logs failed Lottie loads as warnings instead of letting them reach the app.
 */
package com.lanbefen.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The Lottie view of the animations whose asset names are hidden strings: StringDecoder leaves them
 * empty, an empty name finds no asset, and Lottie's default answer to that is to crash the app.
 * This view logs the missing animation instead and shows nothing.
 */
public class HiddenNameLottieView extends LottieAnimationView {

    public HiddenNameLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replacing the failure listener means a load error is only logged with its message, and
        // the view stays empty.
        setFailureListener(e -> Log.w("Lottie", "no animation: " + e.getMessage()));
    }
}
