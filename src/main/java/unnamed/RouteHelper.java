/*
 * Builds ARouter navigations from a route path; openAd also attaches the entrance and the position
 * as string extras named "entrance" and "position".
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

/** Opens the app's pages by their route. */
public final class RouteHelper {

    public static void openPage(String path, Context context) {
        ARouter.getInstance().build(path).navigation(context);
    }

    /** Opens the page of an ad position. */
    public static void openAd(String path, String entrance, String position, FragmentActivity activity) {
        // The extras are added before navigation, so the target page receives them in its launch
        // data.
        ARouter.getInstance().build(path).withString("entrance", entrance).withString("position", position).navigation(activity);
    }
}
