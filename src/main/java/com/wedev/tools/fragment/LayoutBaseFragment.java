/*
 * Fragment base that inflates a subclass layout and turns lifecycle and pager visibility signals
 * into a lazy-load hook and a visible hook. Both onResume and setUserVisibleHint lead into
 * dispatchVisible, each only when the other condition also holds, so the hooks fire on whichever
 * of the two arrives last. rootView is cleared when the view is destroyed, and isPageDestroyed
 * reads that.
 */
package com.wedev.tools.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/** A pager page showing getLayoutId(): onLazyLoad() the first time it is seen, onVisible() each time. */
public abstract class LayoutBaseFragment extends Fragment {

    public View rootView;
    /**
     * Set on the first dispatch and never reset, so onLazyLoad runs at most once per fragment
     * instance, even when the view is created again.
     */
    private boolean loaded;

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchVisible();
        }
    }

    private void dispatchVisible() {
        if (!loaded) {
            loaded = true;
            onLazyLoad();
        }
        onVisible();
    }

    public void onLazyLoad() {
    }

    public void onVisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    public boolean isPageDestroyed() {
        return rootView == null || getActivity() == null;
    }

    public boolean isPageVisible() {
        return isResumed() && getUserVisibleHint();
    }
}
