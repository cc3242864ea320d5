/*
 * Moves a bitmap along a cubic Bezier curve in an endless loop. onMeasure lays out the curve from
 * the view size and picks a random horizontal offset. startAnimation runs a ValueAnimator whose
 * evaluator yields the current point. Each frame stores that point and invalidates, so onDraw
 * paints the bitmap at a position mirrored from it. setDuration must be called before
 * startAnimation, because the duration is read only when the animator is built.
 */
package com.zennolix.cd.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Random;

public class FloatBalloon extends View {

	public Paint paint;// 画笔
	public Path path;// 画笔的路径
	public Random random;// 伪随机数
	public ValueAnimator animator;// 动画执行者
	public int width, height;// view的宽高
	public long duration;// 动画周期
	public float alpha = 255;// 初始透明度
	public int direction;// 飘动方向
	public int offsetX;// 水平偏移量
	public Point topPoint, bottomPoint, controlPoint1, controlPoint2, currentPoint;// 起点、终点、第一控制点、第二控制点、当前的点
	@SuppressLint("DrawAllocation")
	public Bitmap bitmap;

	public FloatBalloon(Context context) {
		super(context);
		initPoints();
		initPaint();
	}

	public FloatBalloon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPoints();
		initPaint();
	}

	public FloatBalloon(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPoints();
		initPaint();
	}

	/**
	 * 开启动画
	 */
	public void startAnimation() {
		// The evaluator keeps references to the control points, and onMeasure updates those points
		// in place, so it reads their latest values.
		animator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint1, controlPoint2), topPoint, bottomPoint);
		animator.setDuration(duration);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {// 数值更新的监听事件
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				Point point = (Point) animation.getAnimatedValue();
				currentPoint.x = point.x;
				currentPoint.y = point.y;
				postInvalidate();
			}
		});

		animator.start();
		// With infinite repeats this runs only when the animator ends or is cancelled, as
		// cancelAnimation does. It resets alpha and draws a new random offset.
		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				alpha = 255;
				// nextInt(2) gives 0 or 1; the offset is 0 to 199 and is negated for 0, so its
				// range is -199 to 199.
				direction = random.nextInt(2);
				if (direction == 1) {
					offsetX = random.nextInt(200);// 控制水平偏移量的大小
				} else {
					offsetX = random.nextInt(200);// 控制水平偏移量的大小
					offsetX = -offsetX;
				}
				postInvalidate();
			}
		});
	}

	/**
	 * 绘制气球
	 */
	public void drawBalloon(Canvas canvas) {
		// This overrides the zero alpha set in initPaint on every draw.
		paint.setAlpha((int) alpha);
		if (bitmap != null) {
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			Matrix matrix = new Matrix();
			// Mirrors the curve point into a bitmap top-left corner. With width 400 and height
			// 800, t=0 gives (200, 0) and draws at (200 - offsetX, 800). t=1 gives (200, 980) and
			// draws at (200 - offsetX, -180), so the bitmap rises from the bottom edge to just
			// above the top.
			matrix.postTranslate(width - currentPoint.x - offsetX, height - currentPoint.y);

			canvas.drawBitmap(bitmap, matrix, paint);
			path.reset();
			path.moveTo(topPoint.x - offsetX, topPoint.y);// 直线路径内绳子路径所绘的点
			path.cubicTo(controlPoint1.x - offsetX, controlPoint1.y, controlPoint2.x - offsetX, controlPoint2.y,
					bottomPoint.x - offsetX, bottomPoint.y);// 为绳子绘制路径
			int layerId = canvas.save();
			canvas.restoreToCount(layerId);
		}
	}

	/**
	 * 取消动画
	 */
	public void cancelAnimation() {
		// Calling this again, or before startAnimation, does nothing.
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	/**
	 * 初始化气球的各个点
	 */
	public final void initPoints() {
		bottomPoint = new Point();
		topPoint = new Point();
		controlPoint1 = new Point();
		controlPoint2 = new Point();
		currentPoint = new Point();
	}

	/**
	 * 初始化画笔和模拟绳子的路径
	 */
	public final void initPaint() {
		path = new Path();
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xffff0000);
		paint.setAlpha(0);
		paint.setStrokeWidth(20);
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	public void onDraw(Canvas canvas) {
		drawBalloon(canvas);
	}

	@SuppressLint("DrawAllocation")
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the spec size whatever the measure mode, so the view fills whatever size it is
		// offered.
		width = MeasureSpec.getSize(widthMeasureSpec);
		height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		// random is first created here, so the end listener in startAnimation needs at least one
		// measure pass before it runs.
		random = new Random();
		bottomPoint.x = width / 2;// 底部中间
		// The end lies 180 px below the bottom so the mirrored drawing position ends 180 px above
		// the top, letting the bitmap leave the view.
		bottomPoint.y = height + 180;
		topPoint.x = width / 2;// 顶部中间
		topPoint.y = 0;
		// The first control point pulls the curve to the right edge three quarters down; the
		// second pulls it to the left edge one quarter down.
		controlPoint1.x = width;// 第一个绳子控制点,控制水平偏移位置
		controlPoint1.y = height * 3 / 4;
		controlPoint2.x = 0;// 第二个绳子控制点
		controlPoint2.y = height / 4;
		direction = random.nextInt(2);
		Log.e("FloatBalloon", direction + "");
		if (direction == 1) {
			offsetX = random.nextInt(200);// 控制水平偏移量的大小
			Log.e("FloatBalloon", "正");
		} else {
			offsetX = random.nextInt(200);// 控制水平偏移量的大小
			Log.e("FloatBalloon", "负");
			offsetX = -offsetX;
		}

	}

	/**
	 * 设置bitmap
	 */
	public void setBitmap(int resId) {
		// The bitmap is decoded at its resource size and is not scaled to the view.
		bitmap = BitmapFactory.decodeResource(getResources(), resId);
	}

	/**
	 * 设置动画周期
	 */
	public void setDuration(long duration) {
		this.duration = duration;
	}

	/**
	 * 
	 * 根据当前时间的进度计算出当前的位置点
	 */
	public class BezierEvaluator implements TypeEvaluator {
		public Point control1;
		public Point control2;

		public BezierEvaluator(Point control1, Point control2) {
			this.control1 = control1;
			this.control2 = control2;
		}

		@Override
		public Object evaluate(float time, Object startValue, Object endValue) {
			Point startPoint = (Point) startValue;
			Point endPoint = (Point) endValue;
			int x = (int) (Math.pow((1 - time), 3) * startPoint.x + 3 * time * Math.pow((1 - time), 2) * control1.x
					+ 3 * (1 - time) * Math.pow(time, 2) * control2.x + Math.pow(time, 3) * endPoint.x);
			int y = (int) (Math.pow((1 - time), 3) * startPoint.y + 3 * time * Math.pow((1 - time), 2) * control1.y
					+ 3 * (1 - time) * Math.pow(time, 2) * control2.y + Math.pow(time, 3) * endPoint.y);
			return new Point(x, y);
		}
	}
}
