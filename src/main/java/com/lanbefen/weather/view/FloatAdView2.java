package com.lanbefen.weather.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

/** A floating ad spot of the home, shown once it holds an ad. */
public class FloatAdView2 extends FrameLayout {

    private FragmentActivity activity;

    public FloatAdView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(FragmentActivity activity) {
        this.activity = activity;
        update();
    }

    public void update() {
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void refresh() {
        removeAllViews();
        update();
    }
}
