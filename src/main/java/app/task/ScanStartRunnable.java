package app.task;

import com.zennolix.cd.activity.CleanActivity;

/**
 * Resets the progress view when a task starts; callback must be a
 * CleanActivity.CleanActivityListener.
 */
public class ScanStartRunnable implements Runnable {
   public final FileScanner scanner;
   public final FileScanner.ScanCallback callback;
   public final ScanTask item;

   public ScanStartRunnable(FileScanner scanner, FileScanner.ScanCallback callback, ScanTask item) {
      this.scanner = scanner;
      this.callback = callback;
      this.item = item;
   }

   @Override
   public void run() {
      ((CleanActivity.CleanActivityListener)this.callback).activity.adapter.progressView.reset();
   }
}
