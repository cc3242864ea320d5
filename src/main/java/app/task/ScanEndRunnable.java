package app.task;

import app.ui.listener.CleanActivityListener;

/**
 * Redraws the rows when a task ends; callback must be a
 * CleanActivityListener.
 */
public class ScanEndRunnable implements Runnable {
    public final FileScanner scanner;
    public final FileScanner.ScanCallback callback;
    public final CleanItem item;

    public ScanEndRunnable(final FileScanner scanner, FileScanner.ScanCallback callback, CleanItem item) {
        this.scanner = scanner;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void run() {
        ((CleanActivityListener)this.callback).activity.adapter.a.a();
    }
}
