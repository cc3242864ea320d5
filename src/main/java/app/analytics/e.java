package app.analytics;

import android.util.Log;

/**
 * Logs events to logcat when no Answers kit is there.
 */
public class e implements d_2 {

    @Override
    public void a(String event, String product) {
        Log.i("Answers", event + " " + product);
    }
}
