/*
 * Turns activity lifecycle steps into collector events through JsonSender. Each event is a JSON
 * object with the group, the activity's local class name and a started count.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports the activities' create/start/stop, tagged with the app group, to the collector. */
final class LifecycleReporter {
    private final String appGroup;

    LifecycleReporter(String appGroup) {
        this.appGroup = appGroup;
    }

    void onCreated(Activity activity) {
        // Created events have no count and send -1.
        report("created", activity, -1);
    }

    void onStarted(Activity activity, int startedCount) {
        report("started", activity, startedCount);
    }

    void onStopped(Activity activity, int startedCount) {
        report("stopped", activity, startedCount);
    }

    /**
     * If the object cannot be built, only its stack trace is printed and the event is dropped.
     */
    private void report(String what, Activity activity, int startedCount) {
        try {
            JsonSender.send(what, new JSONObject().put("group", appGroup)
                    .put("activity", activity.getLocalClassName()).put("started", startedCount));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
