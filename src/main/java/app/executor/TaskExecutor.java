package app.executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread, at once in order or after a delay.
 */
public class TaskExecutor {

    public static TaskExecutor instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(Runnable task) {
        handler.post(task);
    }

    public void execute(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }
}
