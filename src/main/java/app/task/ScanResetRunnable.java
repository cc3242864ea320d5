package app.task;

import android.view.View;

import app.ui.listener.CleanActivityListener;

/**
 * Posted after every scan task has run. It redraws the rows and shows the next-step
 * layout.
 */
public class ScanResetRunnable implements Runnable {
    public final FileScanner scanner;
    public final FileScanner.ScanCallback callback;

    public ScanResetRunnable(final FileScanner fileScanner, final FileScanner.ScanCallback scanCallback) {
        this.scanner = fileScanner;
        this.callback = scanCallback;
    }

    @Override
    public void run() {
        CleanActivityListener listener = (CleanActivityListener)this.callback;
        listener.activity.adapter.a.a();
        listener.activity.nextLayout.setVisibility(View.VISIBLE);
    }
}
