/*
 * Plays one sound resource at a time through a single reused MediaPlayer and reports start,
 * progress, finish, stop and error events to the registered listeners. play() stops what was
 * playing, points the player at the item's resource and prepares it asynchronously. onPrepared()
 * then starts playback, and a Timer runs a ProgressTask every 200 ms that advances playedTime and
 * posts progress and, once playLimit is reached, completion. playState ties the asynchronous
 * prepare to the start, and currentItem is the item every event refers to. Callers reach the
 * player through getInstance().
 */
package app.task;

import android.media.MediaPlayer;
import android.net.Uri;

import app.model.CleanItem;
import com.zennolix.cd.application.PowerfulcleanApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
   public MediaPlayer player;
   /**
    * Looping length in the same units as playedTime (milliseconds, 200 per tick); -1 means play
    * once and finish on completion.
    */
   public long playLimit;
   /**
    * Advanced by 200 on each ProgressTask tick while the player is playing, clamped to playLimit,
    * and set back to 0 by play().
    */
   public long playedTime;
   public Timer timer;
   public TimerTask progressTask;
   public LinkedList<AudioPlayer.PlayerListener> listeners = new LinkedList<>();
   public CleanItem currentItem;
   /**
    * 0 after creation or stop(), 1 while prepareAsync() is pending, 2 once onPrepared() has
    * started playback; onPrepared only starts when it is still 1, so a stop during preparation
    * keeps the sound silent.
    */
   public int playState;
   public static AudioPlayer instance;

   /**
    * Returns false for a null item or when the resource cannot be set as the data source;
    * otherwise returns true once preparation has begun, before any sound is heard.
    */
   public boolean play(CleanItem item, long duration) {
      if(item == null) {
         return false;
      } else {
         // Ends any current playback first, so listeners get onPlayStop for the previous item
         // before onPlayStart for this one. stop() drops currentItem, so the previous item is
         // deselected here, where reset() can no longer see it.
         CleanItem previous = this.currentItem;
         this.stop();
         if(previous != null) {
            previous.selected = false;
         }
         // duration becomes the loop limit (-1 for a single play); the item stays marked lastcheck
         // until stop(), onError or completion clears it.
         this.playLimit = duration;
         this.playedTime = 0L;
         item.selected = true;
         item.lastcheck = true;
         Iterator<AudioPlayer.PlayerListener> iterator;
         if(this.currentItem != null && item.audioRes == this.currentItem.audioRes) {
            switch(this.playState) {
            case 0:
               this.playState = 1;
               this.player.prepareAsync();
               this.startProgressTimer();
               break;
            case 2:
               if(!this.player.isPlaying()) {
                  this.player.start();
                  this.startProgressTimer();
               }
               break;
            }

            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               AudioPlayer.PlayerListener playerListener = iterator.next();
               playerListener.onPlayStart(item);
            }

            return true;
         } else {
            // The MediaPlayer is created once and reused; a reused one must go back to Idle
            // through reset() before setDataSource() accepts a new source.
            if(this.player == null) {
               this.player = new MediaPlayer();
               this.player.setOnErrorListener(this);
               this.player.setOnCompletionListener(this);
               this.player.setOnPreparedListener(this);
               this.playState = 0;
            } else {
               this.reset();
            }

            try {
               Uri uri = Uri.parse("android.resource://" + PowerfulcleanApplication.instance.getPackageName() + "/" + item.audioRes);
               this.player.setDataSource(PowerfulcleanApplication.instance, uri);
            } catch (Exception e) {
               // On failure the player is released and dropped and the timer cancelled, so the
               // next play() builds a fresh MediaPlayer; listeners get onPlayError with what and
               // extra both 0.
               if(this.player != null) {
                  this.stop();
                  this.player.release();
                  this.player = null;
                  this.currentItem = null;
               }

               if(this.timer != null) {
                  this.timer.cancel();
                  this.timer = null;
               }

               this.progressTask = null;
               iterator = this.listeners.iterator();

               while(iterator.hasNext()) {
                  AudioPlayer.PlayerListener playerListener = iterator.next();
                  playerListener.onPlayError(this, item, 0, 0);
               }

               return false;
            }

            // Set before prepareAsync so that stop and error events raised while preparing refer
            // to this item.
            this.currentItem = item;
            iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               AudioPlayer.PlayerListener playerListener = iterator.next();
               playerListener.onPlayStart(item);
            }

            this.playState = 1;
            this.player.prepareAsync();
            this.startProgressTimer();
            return true;
         }
      }
   }

   @Override
   public void onCompletion(MediaPlayer player) {
      // with a play limit the sound loops; -1 plays it once
      if(this.player != null && this.playLimit != -1L) {
         this.player.start();
      }

      // Without a limit, listeners get onPlayFinished and then, from stop(), onPlayStop, and
      // lastcheck ends false.
      if(this.playLimit == -1L) {
         this.stopProgressTask();
         if(this.currentItem != null) {
            this.currentItem.lastcheck = false;
            Iterator<AudioPlayer.PlayerListener> iterator = this.listeners.iterator();

            while(iterator.hasNext()) {
               AudioPlayer.PlayerListener playerListener = iterator.next();
               playerListener.onPlayFinished(this, this.currentItem);
            }
         }

         this.stop();
      }

   }

   @Override
   public boolean onError(MediaPlayer player, int what, int extra) {
      // Captured first because reset() clears currentItem; listeners get onPlayError, then
      // onPlayStop from the stop inside reset().
      CleanItem item = this.currentItem;
      if(item != null) {
         item.lastcheck = false;
         Iterator<AudioPlayer.PlayerListener> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            AudioPlayer.PlayerListener playerListener = iterator.next();
            playerListener.onPlayError(this, item, what, extra);
         }
      }

      this.reset();
      // Returning true marks the error as handled, so MediaPlayer does not also call onCompletion.
      return true;
   }

   /**
    * Creates the shared instance on first call, with a second null check under the class lock so
    * two racing callers do not both construct one.
    */
   public static AudioPlayer getInstance() {
      if(instance == null) {
         synchronized(AudioPlayer.class) {
            if(instance == null) {
               instance = new AudioPlayer();
            }
         }
      }

      return instance;
   }

   public final void stopProgressTask() {
      if(this.progressTask != null) {
         this.progressTask.cancel();
         this.progressTask = null;
      }

   }

   /**
    * Stops playback, returns the MediaPlayer to Idle and deselects the item that was current; does
    * nothing when no player exists yet.
    */
   public final void reset() {
      if(this.player != null) {
         CleanItem item = this.currentItem;
         this.stop();
         this.player.reset();
         if(item != null) {
            item.selected = false;
            item.lastcheck = false;
            this.currentItem = null;
         }

      }
   }

   /**
    * Reuses one daemon Timer named Player and cancels any previous task, so only one ProgressTask
    * ticks; the new task first runs after 10 ms and then every 200 ms, the step ProgressTask adds
    * to playedTime.
    */
   public final void startProgressTimer() {
      if(this.timer != null) {
         this.stopProgressTask();
      } else {
         this.timer = new Timer("Player", true);
      }

      this.progressTask = new ProgressTask(this);
      this.timer.schedule(this.progressTask, 10L, 200L);
   }

   /**
    * Does nothing when no item is current. Otherwise it sends onPlayStop, stops the MediaPlayer,
    * sets playState to 0, forgets the item and cancels the progress task, keeping the Timer for
    * reuse.
    */
   public void stop() {
      if(this.currentItem != null) {
         this.currentItem.lastcheck = false;
         Iterator<AudioPlayer.PlayerListener> iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            AudioPlayer.PlayerListener playerListener = iterator.next();
            playerListener.onPlayStop(this.currentItem);
         }

         if(this.player != null) {
            try {
               this.player.stop();
            } catch (IllegalStateException e) {
               e.printStackTrace();
            }

            this.playState = 0;
         }

         this.currentItem = null;
         this.stopProgressTask();
      }
   }

   @Override
   public void onPrepared(MediaPlayer player) {
      if(this.playState == 1) {
         this.playState = 2;
         this.player.start();
      }

   }

   /**
    * Receives every playback event; onProgress gets the player position and duration plus
    * playLimit and playedTime.
    */
   public interface PlayerListener {
      void onPlayStart(CleanItem item);

      void onPlayFinished(AudioPlayer audioPlayer, CleanItem item);

      void onPlayError(AudioPlayer audioPlayer, CleanItem item, int what, int extra);

      void onProgress(AudioPlayer audioPlayer, CleanItem item, long position, long duration, long playLimit, long playedTime);

      void onPlayStop(CleanItem item);
   }
}
