// Stand-in for libpag's PAGView, a renderer: it draws nothing, "plays" its file for the file's duration
// per repeat and calls its listeners as libpag does.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {

    public PAGFile file;
    public int repeatCount;
    public int played;
    public double progress;
    public boolean playing;
    public final List<PAGViewListener> listeners = new ArrayList<>();
    public final Runnable repeatEnd = this::onRepeatEnd;

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFile(PAGFile file) {
        this.file = file;
    }

    /** 0 repeats for ever. */
    public void setRepeatCount(int count) {
        repeatCount = count;
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    /** Plays from the current progress to the end of the file. */
    public void play() {
        if (file == null || playing) {
            return;
        }
        playing = true;
        played = 0;
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationStart(this);
        }
        // Nothing is drawn; one delayed post marks the end of this repeat, so progress 0.5 on a
        // 2,000,000-microsecond file ends it after 1000 ms.
        postDelayed(repeatEnd, (long) ((1 - progress) * file.duration() / 1000));
    }

    public void stop() {
        if (!playing) {
            return;
        }
        playing = false;
        removeCallbacks(repeatEnd);
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationCancel(this);
        }
    }

    public void onRepeatEnd() {
        played++;
        if (repeatCount <= 0 || played < repeatCount) {
            progress = 0;
            for (PAGViewListener listener : new ArrayList<>(listeners)) {
                listener.onAnimationRepeat(this);
            }
            postDelayed(repeatEnd, file.duration() / 1000);
            return;
        }
        progress = 1;
        playing = false;
        for (PAGViewListener listener : new ArrayList<>(listeners)) {
            listener.onAnimationEnd(this);
        }
    }

    public interface PAGViewListener {

        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);
    }
}
