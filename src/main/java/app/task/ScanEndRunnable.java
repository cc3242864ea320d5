package app.task;

import com.zennolix.cd.activity.CleanActivity;

/**
 * Resets the progress view when a task ends; callback must be a
 * CleanActivity.CleanActivityListener.
 */
public class ScanEndRunnable implements Runnable {
    public final FileScanner scanner;
    public final FileScanner.ScanCallback callback;
    public final ScanTask item;

    public ScanEndRunnable(final FileScanner scanner, FileScanner.ScanCallback callback, ScanTask item) {
        this.scanner = scanner;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        ((CleanActivity.CleanActivityListener)ScanEndRunnable.this.callback).activity.adapter.progressView.reset();
    }
}
