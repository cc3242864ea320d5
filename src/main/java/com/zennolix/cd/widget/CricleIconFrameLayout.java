/*
 * Frame layout that clips everything it draws, children included, to an oval or a rounded
 * rectangle inset by its padding. The clip path is rebuilt after each measure pass and each radius
 * change, and draw() applies it around the normal drawing. isCircle picks the oval; otherwise
 * radius sets the corner size.
 */
package com.zennolix.cd.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CricleIconFrameLayout extends FrameLayout {
	public Path path;
	public boolean isCircle;
	public int radius = 0;

	public CricleIconFrameLayout(Context context) {
		super(context);
		init();
	}

	public CricleIconFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CricleIconFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public CricleIconFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	public final void init() {
		path = new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		// View groups skip draw() by default and go straight to dispatchDraw; clearing this flag
		// makes the clipping override below run.
		setWillNotDraw(false);
		// Default corner radius is 100 dp converted with the system display density, e.g. 300 px
		// at density 3.0.
		radius = (int) (100 * Resources.getSystem().getDisplayMetrics().density);
	}

	public final void updatePath() {
		path.reset();
		// Setting isCircle directly does not rebuild the path; it takes effect on the next measure
		// pass or setRadius call.
		if (isCircle) {
			// Uses the measured size, so the shape is only correct once onMeasure has run.
			path.addOval(new RectF(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(),
					getMeasuredHeight() - getPaddingBottom()), Path.Direction.CW);
		} else {
			path.addRoundRect(new RectF(getPaddingLeft(), getPaddingTop(), getMeasuredWidth() - getPaddingRight(),
					getMeasuredHeight() - getPaddingBottom()), radius, radius, Path.Direction.CW);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		if (path != null) {
			// Saving and restoring keeps the clip from leaking into whatever the canvas draws
			// after this view.
			int saveCount = canvas.save();
			canvas.clipPath(path);
			super.draw(canvas);
			canvas.restoreToCount(saveCount);
		} else {
			super.draw(canvas);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		updatePath();
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void setRadius(int radius) {
		this.radius = radius;
		updatePath();
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {

	}

	public interface OnSizeChangedListener {

	}
}
