/*
 * Copies each animation frame's value into the button's radius field and invalidates the button so
 * it redraws at that radius.
 */
package app.clean.ui;

import android.animation.ValueAnimator;

import com.zennolix.cd.widget.IconButton;

public class IconButtonAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final IconButton button;

    public IconButtonAnimatorListener(IconButton button) {
        this.button = button;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an Integer value, as made by ValueAnimator.ofInt; a float animator
        // would throw ClassCastException here.
        button.radius = (int) animation.getAnimatedValue();
        button.invalidate();
    }
}
