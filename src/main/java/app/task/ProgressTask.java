/*
 * Timer task started by AudioPlayer that acts on each tick only while a sound is playing: it adds
 * 200 to playedTime, posts a ProgressUpdate when the position has moved and a listener exists, and
 * posts a CompletionUpdate once a play limit is reached.
 */
package app.task;

import app.executor.TaskExecutor;

import java.util.List;
import java.util.TimerTask;

public class ProgressTask extends TimerTask {
    public long lastPosition = -1L;
    public final AudioPlayer audioPlayer;

    public ProgressTask(AudioPlayer audioPlayer) {
        this.audioPlayer = audioPlayer;
    }

    @Override
    public void run() {
        if (this.audioPlayer.player != null && this.audioPlayer.player.isPlaying()) {
            // playedTime counts ticks rather than reading the player clock, so it keeps growing
            // across loops of a repeating sound.
            audioPlayer.playedTime = audioPlayer.playedTime + 200L;
            if (audioPlayer.playLimit != -1L && audioPlayer.playedTime >= audioPlayer.playLimit) {
                audioPlayer.playedTime = audioPlayer.playLimit;
            }
            List<AudioPlayer.PlayerListener> listeners = audioPlayer.listeners;
            if (listeners.size() > 0) {
                long position = audioPlayer.player.getCurrentPosition();
                if (position != this.lastPosition) {
                    this.lastPosition = position;
                    // position now holds the duration, which is what ProgressUpdate receives; the
                    // position, capped at the duration, stays in lastPosition for it to read.
                    position = audioPlayer.player.getDuration();
                    if (this.lastPosition > position) {
                        this.lastPosition = position;
                    }

                    TaskExecutor.getInstance().execute(new ProgressUpdate(this, listeners, position));
                }
            }

            if (audioPlayer.playLimit != -1L && audioPlayer.playedTime >= audioPlayer.playLimit) {
                // May be posted again on later ticks before the stop runs, since this task keeps
                // ticking until stop() cancels it.
                TaskExecutor.getInstance().execute(new CompletionUpdate(this, listeners));
            }
        }
    }
}
