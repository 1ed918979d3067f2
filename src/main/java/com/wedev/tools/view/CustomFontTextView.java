/*
 * TextView subclass with only the constructor used for layout XML inflation; it adds no behaviour
 * of its own.
 */
package com.wedev.tools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view in the app's custom typeface (the system's: the app ships no font). */
public class CustomFontTextView extends TextView {

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
