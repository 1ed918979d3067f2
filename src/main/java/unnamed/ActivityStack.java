/*
 * Holds one shared list of weak references to activities in the order push was called. Because the
 * references are weak, listing an activity here does not keep it from being garbage collected.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** The created activities, oldest first, held weakly. */
public final class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }
}
