/*
 * Fragment base whose two page hooks do nothing until a subclass overrides them.
 */
package com.wedev.tools.fragment;

import androidx.fragment.app.Fragment;

/** A pager page told when the pager leaves it and enters it. */
public class BaseFragment extends Fragment {

    public void onPageLeave() {
    }

    public void onPageEnter() {
    }
}
