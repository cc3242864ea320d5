/*
 * Shows which cache folder FileScanner is reading by setting the clean screen's description text
 * to "Scanning: " plus the folder's absolute path; the callback must be a CleanActivityListener.
 */
package app.task;

import app.ui.listener.CleanActivityListener;

import com.zennolix.cd.activity.CleanActivity;

public class ScanStatusRunnable implements Runnable {
    public final FileScanner scanner;
    public final FileScanner.ScanCallback callback;
    public final String path;

    public ScanStatusRunnable(FileScanner scanner, FileScanner.ScanCallback callback, String path) {
        this.scanner = scanner;
        this.callback = callback;
        this.path = path;
    }

    @Override
    public void run() {
        CleanActivityListener listener = (CleanActivityListener)this.callback;
        CleanActivity.getDescView(listener.activity).setText("Scanning: " + this.path);
    }
}
