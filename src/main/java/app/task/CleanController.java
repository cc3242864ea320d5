package app.task;

import app.executor.TaskExecutor;
import app.ui.listener.CleanActivityListener;

import com.zennolix.cd.activity.CleanActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Cleans the rows in order on its own thread and reports each cleaned row to the listener on the
 * main thread. The cache row deletes the files that the scan found.
 */
public class CleanController implements Runnable {
    public CleanListener listener;
    public Thread thread;
    public boolean cancelled;
    public List<CleanItem> items;

    @Override
    public void run() {
        for (final CleanItem item : new ArrayList<>(items)) {
            if (cancelled) {
                return;
            }
            if (item.type == 2) {
                CleanActivity activity = ((CleanActivityListener) listener).activity;
                for (FolderResult folder : CleanActivity.getCleaner(activity).results) {
                    for (File file : folder.files) {
                        file.delete();
                    }
                }
            }
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    listener.onScanResult(CleanController.this, item);
                }
            });
        }
    }

    public interface CleanListener {

        void onScanProgress(CleanController scanner);

        void onScanResult(CleanController scanner, CleanItem item);

        void onScanError(CleanController scanner);
    }
}
