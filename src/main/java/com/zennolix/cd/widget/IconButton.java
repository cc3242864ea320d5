/*
 * Draws a translucent white circle centred in the view whose radius grows from startRadius to just
 * over half the width every two seconds, then restarts. The animator is rebuilt on each size
 * change, cancelled on detach and started again on attach. Each frame goes to an
 * IconButtonAnimatorListener built with this view, while onDraw draws a circle of the current
 * radius field.
 */
package com.zennolix.cd.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.clean.ui.IconButtonAnimatorListener;

public class IconButton extends View {
    public Paint paint;
    public int radius;
    public int startRadius = 1;

    public RectF rect;
    public ValueAnimator animator;

    public IconButton(Context context) {
        super(context);
        init();
    }

    public IconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // Alpha 0x44 is about 27% opacity.
        paint.setColor(0x44FFFFFF);

        rect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer halves centre the circle. For example a 100x100 view with radius 30 gives the
        // rect (20, 20, 80, 80).
        rect.set(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);
        canvas.drawOval(rect, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cancelling the old animator first keeps two animators from driving the same view.
        if (animator != null) {
            animator.cancel();
        }
        // The end radius is slightly more than half the width, so at its peak the circle just
        // passes the view's edges; 100 px wide gives 52.
        animator = ValueAnimator.ofInt(startRadius, (int) (getWidth() / 1.9f));

        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new IconButtonAnimatorListener(this));
        animator.start();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null) {
            // The animator was cancelled on detach, so start() runs it again from startRadius.
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator repeats forever, so it would hold this view after it leaves the window.
        if (animator != null) {
            animator.cancel();
        }
    }


}
