/*
 * Single shared instance that picks a context for showing things.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

/** The context the app's screens show things in: the top activity, else the application. */
public final class UserInfoHolder {

    private static final UserInfoHolder INSTANCE = new UserInfoHolder();

    public static UserInfoHolder getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        // The top activity comes first because dialogs need an activity context; when no activity
        // is alive, the application context is returned.
        Context top = ActivityUtils.getTopActivity();
        return top != null ? top : Utils.getApp();
    }
}
