/*
 * Title bar whose child views exist only after init inflates common_action_bar into it; the
 * constructor adds none.
 */
package com.lanbefen.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbefen.weather.R;

/** A title bar: back button, title and an underline. */
public class CommonActionBar extends LinearLayout {

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        // Must run before setTitle, setUnderLineVisibility or setBackButtonOnClickListener,
        // because they look up their views by id and would otherwise find nothing.
        inflate(getContext(), R.layout.common_action_bar, this);
    }

    public void setTitle(String title) {
        ((TextView) findViewById(R.id.action_bar_title)).setText(title);
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setUnderLineVisibility(int visibility) {
        findViewById(R.id.action_bar_line).setVisibility(visibility);
    }

    public void setBackButtonOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.action_bar_back).setOnClickListener(listener);
    }
}
