/*
 * A plain FrameLayout whose showAd only toggles visibility: state 0 gives GONE, and any other
 * value gives VISIBLE.
 */
package com.lanbefen.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A floating ad spot of the home; state 0 hides it. */
public class FloatAdView extends FrameLayout {

    public FloatAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showAd(int state, int index) {
        setVisibility(state == 0 ? GONE : VISIBLE);
    }
}
