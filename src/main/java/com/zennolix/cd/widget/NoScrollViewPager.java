/*
 * While noScroll is true (the default), rejects every touch and every intercept, so the user
 * cannot drag this view. The two-argument a clears the inherited w flag and forwards to the
 * three-argument a with false.
 */
package com.zennolix.cd.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import b.r.a.b_2;

public class NoScrollViewPager extends b_2 {
    public boolean noScroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public void a(int item, boolean smoothScroll) {
        w = false;
        a(item, smoothScroll, false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unhandled, so it goes back to the parent.
        if (noScroll)
            return false;
        else
            return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets child views still receive their own touches.
        if (noScroll)
            return false;
        else
            return super.onInterceptTouchEvent(ev);
    }
}
