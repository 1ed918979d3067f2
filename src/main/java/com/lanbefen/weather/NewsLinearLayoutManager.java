/*
 * A LinearLayoutManager with only the context constructor, so it keeps the library defaults:
 * vertical and not reversed.
 */
package com.lanbefen.weather;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/** The vertical list of a city page's cards. */
public class NewsLinearLayoutManager extends LinearLayoutManager {

    public NewsLinearLayoutManager(Context context) {
        super(context);
    }
}
