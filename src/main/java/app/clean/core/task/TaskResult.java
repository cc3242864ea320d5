package app.clean.core.task;

import app.executor.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that comes later. Callbacks run on the main thread once it is set, or at once when it
 * already is.
 */
public class TaskResult<T> {

    public T result;
    public boolean success;
    public boolean done;
    public List<ResultCallback<T>> callbacks = new ArrayList<>();

    public boolean isSuccess() {
        return success;
    }

    public void addCallback(ResultCallback<T> callback) {
        if (done) {
            callback.onComplete(this);
        } else {
            callbacks.add(callback);
        }
    }

    public void set(boolean success, T result) {
        this.success = success;
        this.result = result;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                done = true;
                for (ResultCallback<T> callback : callbacks) {
                    callback.onComplete(TaskResult.this);
                }
                callbacks.clear();
            }
        });
    }

    public interface ResultCallback<T> {

        void onComplete(TaskResult<T> result);
    }
}
