/*
 * Keeps the list in ActivityStack in step with the app's activity lifecycle once it is registered
 * as a lifecycle callback. Created activities are appended, resumed ones are moved to the end, and
 * destroyed ones are dropped. The other callbacks do nothing, so the last entry is always the
 * activity resumed most recently, or the one created most recently if that is later.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final ActivityStack stack;

    public ActivityTracker(ActivityStack stack) {
        this.stack = stack;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.stack.activities.addLast(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        // Removing before appending moves the activity to the end without adding a second copy;
        // remove drops only the first match, and there is at most one.
        this.stack.activities.remove(activity);
        this.stack.activities.addLast(activity);
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        // A paused or stopped activity stays in the list, so getTopActivity can return one that is
        // no longer in the foreground until it is destroyed.
        this.stack.activities.remove(activity);
    }
}
