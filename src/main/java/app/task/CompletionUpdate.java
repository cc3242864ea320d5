/*
 * Posted by ProgressTask once playedTime reaches playLimit, it ends a looping sound: listeners get
 * onPlayFinished for the current item with lastcheck cleared, then the player is stopped, which
 * also sends onPlayStop.
 */
package app.task;

import java.util.Iterator;
import java.util.List;

public class CompletionUpdate implements Runnable {
   public final ProgressTask task;
   public final List<AudioPlayer.PlayerListener> listeners;

   public CompletionUpdate(ProgressTask task, List<AudioPlayer.PlayerListener> listeners) {
      this.task = task;
      this.listeners = listeners;
   }

   @Override
   public void run() {
      // If stop() has already cleared currentItem, no finish event is sent, though stop() is still
      // called.
      if(task.audioPlayer.currentItem != null) {
         task.audioPlayer.currentItem.lastcheck = false;
         Iterator<AudioPlayer.PlayerListener> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            AudioPlayer.PlayerListener playerListener = iterator.next();
            playerListener.onPlayFinished(this.task.audioPlayer, this.task.audioPlayer.currentItem);
         }
      }

      task.audioPlayer.stop();
   }
}
