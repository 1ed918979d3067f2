/*
 * TextView subclass adding no behaviour; its only constructor is the one used when inflating from
 * layout XML.
 */
package com.wedev.tools.view.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A text view in the app's regular typeface (the system's). */
public class RegularTextView extends TextView {

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
