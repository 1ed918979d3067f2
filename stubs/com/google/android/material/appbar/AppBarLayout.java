package com.google.android.material.appbar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Stand-in for Material's AppBarLayout, whose library is not linked here: SmartRefreshLayout (jetified)
 * names it in its check for a CoordinatorLayout parent, which this app's layouts never have.
 */
public class AppBarLayout extends LinearLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
    }

    /**
     * Always 0; Material's AppBarLayout sums the heights of its children that have scroll flags.
     */
    public int getTotalScrollRange() {
        return 0;
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
