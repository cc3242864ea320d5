/*
 * Posted by FileScanner when a scan is cancelled; it reports the end of the scan through the
 * callback, which must be a CleanActivityListener.
 */
package app.task;

import app.ui.listener.CleanActivityListener;

public class CleanFinishRunnable implements Runnable {
   public final FileScanner scanner;
   public final FileScanner.ScanCallback callback;

   public CleanFinishRunnable(FileScanner scanner, FileScanner.ScanCallback callback) {
      this.scanner = scanner;
      this.callback = callback;
   }

   @Override
   public void run() {
      ((CleanActivityListener) this.callback).onScanFinished(this.scanner);
   }
}
