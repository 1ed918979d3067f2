/*
 * Fragment base that inflates a subclass layout and maps resume and pause to visibility hooks,
 * with a one-time hook before the first visible call. Every resume calls onVisible and every pause
 * calls onInvisible, so the two alternate with the lifecycle. The back-press and background-check
 * hooks return false, and prepareViews does nothing, until a subclass overrides them.
 */
package com.wedev.tools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A fragment showing getLayoutId(): onFirstVisible() on its first resume, then onVisible()/onInvisible(). */
public abstract class OubinBaseFragment extends Fragment {

    public View rootView;
    /**
     * Cleared on the first resume, so onFirstVisible runs exactly once, before that resume's
     * onVisible.
     */
    private boolean firstVisible = true;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstVisible) {
            firstVisible = false;
            onFirstVisible();
        }
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }

    public void onFirstVisible() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    /** @return true when the fragment handled the back press */
    public boolean onBackPressed() {
        return false;
    }

    public void prepareViews() {
    }

    public boolean bgImageCheck() {
        return false;
    }
}
