/*
 * Declares an ARouter provider service that other modules call to refresh the home screen widget
 * from an activity.
 */
package com.wedev.tools.arouter;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A module that keeps the home screen widget up to date. */
public interface IModuleWidgetService extends IProvider {
    void updateWidget(FragmentActivity activity);
}
