/*
 * Tracks the app's activities through the Application lifecycle callbacks. Created, started and
 * resumed activities become the current one, held weakly in a static field that getCurrentActivity
 * reads, and destroying that activity clears it. A count of started activities detects when the
 * app comes to the foreground or goes to the background, and posts AppStateEvent on the default
 * EventBus at each of those points. An optional LifecycleReporter also receives the create, start
 * and stop calls along with the count. Every method times itself and prints the elapsed
 * milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyridor.yun.common.base.services.IUserService;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null when the config is null or its app group is empty, so every callback checks it before
     * forwarding.
     */
    public final LifecycleReporter reporter;
    public boolean firstCreate = true;
    /**
     * Static so getCurrentActivity works without a tracker instance, and weak so recording the
     * latest activity does not keep it in memory after it is destroyed.
     */
    public static WeakReference<Activity> currentActivityRef;
    /**
     * Number of activities between onActivityStarted and onActivityStopped. Going from 0 to 1
     * marks the app reaching the foreground, and dropping to 0 marks it leaving. The field is
     * changed without locking, which relies on the platform delivering these callbacks on the main
     * thread.
     */
    public int startedActivityCount;

    public ActivityLifecycleTracker(AdConfig2 config) {
        String appGroup = (config == null) ? null : config.getAppGroup();
        if (TextUtils.isEmpty(appGroup)) {
            reporter = null;
        } else {
            reporter = new LifecycleReporter(appGroup);
        }
    }

    /**
     * Returns null when no activity has been recorded yet, or when the recorded one has been
     * cleared on destroy or collected.
     */
    public static Activity getCurrentActivity() {
        long time = System.currentTimeMillis();
        WeakReference<Activity> ref = currentActivityRef;
        Activity activity = null;
        if (ref != null) {
            activity = ref.get();
        }

        time = System.currentTimeMillis() - time;
        // The elapsed time is printed only when it is above this fixed constant; the same check
        // ends every method in this class.
        if (time > 1745317967270L) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

        return activity;
    }

    /**
     * Makes the given activity the one getCurrentActivity returns, reusing the existing reference
     * when that activity is already held.
     */
    public final void setCurrentActivity(Activity activity) {
        long time = System.currentTimeMillis();
        WeakReference<Activity> ref = currentActivityRef;
        // Clearing the old reference makes the next check see null and store a fresh one. For
        // example, holding A and receiving B clears A, then a new reference to B is created.
        if (ref != null && ref.get() != activity) {
            currentActivityRef.clear();
        }

        ref = currentActivityRef;
        // This also replaces a reference that destroy or collection has emptied, while passing the
        // already-held activity leaves the reference untouched.
        if (ref == null || ref.get() == null) {
            currentActivityRef = new WeakReference<Activity>(activity);
        }

        time = System.currentTimeMillis() - time;
        if (time > 1745317967270L) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        long time = System.currentTimeMillis();
        StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(activity.getLocalClassName());
        this.setCurrentActivity(activity);
        // The activity is pushed onto ActivityStack only while AdEnvironment reports the stack as
        // enabled.
        if (AdEnvironment.isActivityStackEnabled()) {
            ActivityStack.getInstance().push(activity);
        }

        if (this.reporter != null) {
            this.reporter.onCreated(activity);
        }

        // Cleared by the first create and never set back to true within this class.
        if (this.firstCreate) {
            this.firstCreate = false;
        }

        time = System.currentTimeMillis() - time;
        if (time > 1745317967270L) {
            builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        long time = System.currentTimeMillis();
        WeakReference<Activity> ref = currentActivityRef;
        // Only the current activity's destruction clears the reference, so destroying an activity
        // in the back stack leaves the visible one recorded.
        if (ref != null && ref.get() == activity) {
            currentActivityRef.clear();
        }

        time = System.currentTimeMillis() - time;
        if (time > 1745317967270L) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1745317967270L) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        long time = System.currentTimeMillis();
        StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(activity.getLocalClassName());
        // Recording again on resume lets an earlier activity become current once the one above it
        // is destroyed.
        this.setCurrentActivity(activity);
        // Resume handling and the sync run on every resume, not only when the app first enters the
        // foreground.
        ActivityResumeHandler.handleResume(activity);
        SyncManager.getInstance().sync();
        time = System.currentTimeMillis() - time;
        if (time > 1745317967270L) {
            builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        long time = System.currentTimeMillis();
        time = System.currentTimeMillis() - time;
        if (time > 1745317967270L) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        long time = System.currentTimeMillis();
        StringDecoder.decode("");
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.decode(""));
        builder.append(activity.getLocalClassName());
        this.setCurrentActivity(activity);
        // Incremented before the check so that the count includes this activity.
        ++this.startedActivityCount;
        // Only the first visible activity triggers the foreground work. Launching goes from 0 to
        // 1. Moving from A to B starts B (count 2) before A stops (count 1), so no background or
        // foreground event fires in between.
        if (this.startedActivityCount == 1) {
            AppState.getInstance().onAppForeground();
            EventBus.getDefault().post(new AppStateEvent(1));
            IUserService userService = ServiceLocator.getService(IUserService.class);
            userService.checkDelayLogin();
        }

        if (this.reporter != null) {
            // The reporter gets the count with this activity already included.
            this.reporter.onStarted(activity, this.startedActivityCount);
        }

        time = System.currentTimeMillis() - time;
        if (time > 1745317967270L) {
            builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        long time = System.currentTimeMillis();
        --this.startedActivityCount;
        // Zero means no activity is started any more, which is posted as AppStateEvent(2); unlike
        // the foreground path, AppState and the user service are not called here.
        if (this.startedActivityCount == 0) {
            EventBus.getDefault().post(new AppStateEvent(2));
        }

        if (this.reporter != null) {
            // The reporter gets the count after this activity has been removed, e.g. 0 when the
            // last one stops.
            this.reporter.onStopped(activity, this.startedActivityCount);
        }

        time = System.currentTimeMillis() - time;
        if (time > 1745317967270L) {
            StringBuilder builder = new StringBuilder();
            builder.append("");
            builder.append(time);
            builder.append(StringDecoder.decode(""));
            System.out.println(builder.toString());
        }

    }
}
