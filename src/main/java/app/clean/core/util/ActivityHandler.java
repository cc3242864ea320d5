/*
 * Turns numbered messages into calls on the activity it was built with: message 1 reaches
 * autoScroll and message 2 reaches tickCountdown, each only when the activity is of the matching
 * type.
 */
package app.clean.core.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zennolix.cd.activity.GuidePageActivity;
import com.zennolix.cd.activity.ShakeCleanActivity;

/**
 * Main-thread handler of an activity: message 1 scrolls the guide's banners, message 2 ticks the
 * shake clean's countdown.
 */
public class ActivityHandler extends Handler {

    public final Activity activity;

    public ActivityHandler(Activity activity) {
        // Bound to the main looper, so messages sent from any thread are handled on the thread
        // that may touch views.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && activity instanceof GuidePageActivity) {
            ((GuidePageActivity) activity).autoScroll();
        } else if (msg.what == 2 && activity instanceof ShakeCleanActivity) {
            ((ShakeCleanActivity) activity).tickCountdown();
        }
    }
}
