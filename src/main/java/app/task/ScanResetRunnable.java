package app.task;

import android.view.View;

import com.zennolix.cd.activity.CleanActivity;

/**
 * Posted after every scan task has run. It resets the progress view and shows the next-step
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
        CleanActivity.CleanActivityListener listener = (CleanActivity.CleanActivityListener)this.callback;
        listener.activity.adapter.progressView.reset();
        listener.activity.nextLayout.setVisibility(View.VISIBLE);
    }
}
