/*
 * Shows an image through a matrix built from two parts. A base matrix fits the image centered in
 * the view, and a supplementary matrix holds the changes from pinch, drag and double tap. After
 * each gesture changes the supplementary matrix, applyMatrix combines the two, moves the image so
 * it leaves no gap at an edge, and installs the result. A new drawable or a size change resets
 * both matrices.
 */
package com.torvodor.fpf.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片控件: 双指缩放, 单指拖动, 双击在原始大小和放大之间切换
 */
public class PhotoView extends ImageView {

	/** 最小、双击和最大缩放倍数(相对于适应屏幕的大小) */
	private static final float MIN_SCALE = 1.0f, MID_SCALE = 2.0f, MAX_SCALE = 4.0f;

	/** 适应屏幕的基础矩阵 */
	private final Matrix baseMatrix = new Matrix();
	/** 用户手势产生的变换 */
	private final Matrix suppMatrix = new Matrix();
	/**
	 * Reused work matrix for the combined transform, so no matrix is allocated per gesture.
	 */
	private final Matrix drawMatrix = new Matrix();
	/**
	 * Reused rectangle for the image bounds in view coordinates.
	 */
	private final RectF displayRect = new RectF();

	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The MATRIX scale type makes the view draw with whatever is passed to setImageMatrix.
		super.setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scale is read from the supplementary matrix only, so 1 means the fitted size.
				// Example: at scale 3 a factor of 1.5 would give 4.5, so it is clamped to 4/3 and
				// the result is exactly 4.
				float scale = getScale();
				float factor = detector.getScaleFactor();
				// 限制在最小与最大倍数之间
				if (scale * factor < MIN_SCALE) factor = MIN_SCALE / scale;
				if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
				suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				applyMatrix();
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Dragging is ignored while a pinch is active so the two gestures don't fight.
				if (!scaleDetector.isInProgress()) {
					// distanceX and distanceY are the previous position minus the current one, so
					// they are negated to move the image with the finger.
					suppMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Below 2x this zooms to 2x around the tap; otherwise it returns to 1x. For
				// example, at 3x the factor is 1/3.
				float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
				float factor = target / getScale();
				suppMatrix.postScale(factor, factor, e.getX(), e.getY());
				applyMatrix();
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// 父类构造时设置图片, 此时矩阵尚未创建
		if (baseMatrix != null) {
			resetMatrix();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		resetMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Without a drawable, normal ImageView touch handling applies; otherwise every event is
		// consumed.
		if (getDrawable() == null) {
			return super.onTouchEvent(event);
		}
		// The scale detector runs first, so onScroll can check isInProgress for the same event.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/** 当前缩放倍数 */
	public float getScale() {
		// MSCALE_X serves as the overall scale because every change here scales x and y equally.
		float[] values = new float[9];
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * 图片按比例居中适应控件大小
	 */
	private void resetMatrix() {
		Drawable d = getDrawable();
		int vw = getWidth(), vh = getHeight();
		// Both matrices are reset before the early return, so a missing image or a zero size
		// leaves identity matrices.
		suppMatrix.reset();
		baseMatrix.reset();
		if (d == null || vw == 0 || vh == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return;
		}
		// Example: a 1000x500 image in a 500x800 view is scaled by 0.5 to 500x250 and moved down
		// (800-250)/2 = 275 to center it.
		baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
				new RectF(0, 0, vw, vh), Matrix.ScaleToFit.CENTER);
		applyMatrix();
	}

	/**
	 * 应用变换, 并把图片限制在控件范围内(小于控件时居中)
	 */
	private void applyMatrix() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		drawMatrix.mapRect(displayRect);
		float dx = 0, dy = 0;
		int vw = getWidth(), vh = getHeight();
		// An image no wider than the view is centered. Otherwise a gap on the left or right is
		// closed by moving that edge to the view border. Example: width 800 in a 500 view with
		// left at 50 moves by -50.
		if (displayRect.width() <= vw) {
			dx = (vw - displayRect.width()) / 2 - displayRect.left;
		} else if (displayRect.left > 0) {
			dx = -displayRect.left;
		} else if (displayRect.right < vw) {
			dx = vw - displayRect.right;
		}
		if (displayRect.height() <= vh) {
			dy = (vh - displayRect.height()) / 2 - displayRect.top;
		} else if (displayRect.top > 0) {
			dy = -displayRect.top;
		} else if (displayRect.bottom < vh) {
			dy = vh - displayRect.bottom;
		}
		// The correction goes into the supplementary matrix so later gestures start from it, and
		// then the draw matrix is rebuilt.
		suppMatrix.postTranslate(dx, dy);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		setImageMatrix(drawMatrix);
	}
}
