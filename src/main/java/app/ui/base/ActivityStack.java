/*
 * Holds one shared, ordered list of live activities, with the most recently resumed one kept last;
 * ActivityTracker keeps the list up to date.
 */
package app.ui.base;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;

public class ActivityStack {
    public Application application;
    public LinkedList<Activity> activities = new LinkedList<>();
    public static ActivityStack instance = new ActivityStack();

    /**
     * Returns null when the list is empty, which is the case before any activity has been created.
     */
    public Activity getTopActivity() {
        if (this.activities.size() > 0) {
            return this.activities.getLast();
        }
        return null;
    }
}
