/*
 * Recomputes the junk total shown on the clean screen by summing size over every item in the
 * activity's list, then has CleanActivity refresh its size display. It runs for each scan progress
 * step, so the total grows as FileScanner raises item sizes.
 */
package app.task;

import app.ui.listener.CleanActivityListener;

import com.zennolix.cd.activity.CleanActivity;

import java.util.Iterator;

public class ScanProgressRunnable implements Runnable {
   public final FileScanner scanner;
   public final FileScanner.ScanCallback callback;

   public ScanProgressRunnable(FileScanner scanner, FileScanner.ScanCallback callback) {
      this.scanner = scanner;
      this.callback = callback;
   }

   @Override
   public void run() {
      CleanActivityListener listener = (CleanActivityListener)this.callback;
      long calculatedSize = 0L;

      CleanItem item;
      long itemSize;
      for(Iterator<CleanItem> iterator = listener.activity.cleanItems.iterator(); iterator.hasNext(); calculatedSize += itemSize) {
         item = iterator.next();
         itemSize = item.size;
      }

      listener.activity.junkSize = calculatedSize;
      CleanActivity.updateSizeDisplay(listener.activity);
   }
}
