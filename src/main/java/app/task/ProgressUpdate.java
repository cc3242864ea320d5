package app.task;

import java.util.Iterator;
import java.util.List;

/**
 * Delivers one progress tick on the executor. Position, current item, limit and played time are
 * read when this runs; duration is fixed when it is posted.
 */
public class ProgressUpdate implements Runnable {
   public final ProgressTask task;
   public final List listeners;
   public final long duration;

   public ProgressUpdate(ProgressTask task, List listeners, long duration) {
      this.task = task;
      this.listeners = listeners;
      this.duration = duration;
   }

   @Override
   public void run() {
      Iterator iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         AudioPlayer.PlayerListener playerListener = (AudioPlayer.PlayerListener)iterator.next();
         playerListener.onProgress(task.audioPlayer, task.audioPlayer.currentItem, task.lastPosition, duration, task.audioPlayer.playLimit, task.audioPlayer.playedTime);
      }

   }
}
