package app.ui.listener;

import android.content.Intent;

import app.task.CleanController;
import app.task.CleanItem;
import app.task.FileScanner;

import com.zennolix.cd.activity.CleanActivity;
import com.zennolix.cd.activity.CleanCompleteActivity;

/**
 * Hears both the scan and the clean for the activity. Each cleaned row slides out of the list and
 * its size comes off the junk total; when no row is left the complete screen opens.
 */
public class CleanActivityListener implements CleanController.CleanListener, FileScanner.ScanCallback {
    public final CleanActivity activity;

    public CleanActivityListener(CleanActivity activity) {
        this.activity = activity;
    }

    public void onScanFinished(FileScanner scanner) {
    }

    @Override // app.task.CleanController.CleanListener
    public void onScanProgress(CleanController scanner) {
    }

    @Override // app.task.CleanController.CleanListener
    public void onScanResult(CleanController scanner, CleanItem item) {
        int position = activity.adapter.items.indexOf(item);
        activity.adapter.items.remove(position);
        activity.adapter.notifyItemRemoved(position);
        activity.junkSize = CleanActivity.getJunkSize(activity) - item.size;
        CleanActivity.updateSizeDisplay(activity);
        if (activity.adapter.items.isEmpty()) {
            activity.startActivity(new Intent(activity, CleanCompleteActivity.class));
            activity.finish();
        }
    }

    @Override // app.task.CleanController.CleanListener
    public void onScanError(CleanController scanner) {
    }
}
