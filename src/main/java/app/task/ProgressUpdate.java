/*
 * Runs on the executor to hand one progress reading to every AudioPlayer listener.
 */
package app.task;

import java.util.Iterator;
import java.util.List;

public class ProgressUpdate implements Runnable {
   public final ProgressTask task;
   public final List<AudioPlayer.PlayerListener> listeners;
   public final long duration;

   public ProgressUpdate(ProgressTask task, List<AudioPlayer.PlayerListener> listeners, long duration) {
      this.task = task;
      this.listeners = listeners;
      this.duration = duration;
   }

   @Override
   public void run() {
      Iterator<AudioPlayer.PlayerListener> iterator = this.listeners.iterator();

      while(iterator.hasNext()) {
         AudioPlayer.PlayerListener playerListener = iterator.next();
         // lastPosition, currentItem, playLimit and playedTime are read when this runs, not when
         // it was posted; only duration is fixed at posting.
         playerListener.onProgress(task.audioPlayer, task.audioPlayer.currentItem, task.lastPosition, duration, task.audioPlayer.playLimit, task.audioPlayer.playedTime);
      }

   }
}
