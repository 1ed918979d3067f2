/*
 * An ARouter IProvider that builds a robot view for a given FrameLayout container.
 */
package com.wedev.tools.arouter;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.facade.template.IProvider;

/** A module that puts its robot view on the home. */
public interface IModuleSeenowService extends IProvider {
    View createRobotView(FrameLayout container);
}
