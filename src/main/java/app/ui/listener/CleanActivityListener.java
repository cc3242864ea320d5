package app.ui.listener;

import app.task.CleanController;
import app.task.CleanItem;

import com.zennolix.cd.activity.CleanActivity;

/**
 * Every callback is empty, so scan progress, results and errors are all ignored for this activity.
 */
public class CleanActivityListener implements CleanController.CleanListener {
    public final CleanActivity activity;

    public CleanActivityListener(CleanActivity activity) {
        this.activity = activity;
    }

    @Override // app.task.CleanController.CleanListener
    public void onScanProgress(CleanController scanner) {
    }

    @Override // app.task.CleanController.CleanListener
    public void onScanResult(CleanController scanner, CleanItem item) {
    }

    @Override // app.task.CleanController.CleanListener
    public void onScanError(CleanController scanner) {
    }
}
