/*
 * Draws the image clipped to the largest circle that fits the view, centred in it. The clip path
 * is rebuilt on every size change, so onDraw always uses the current size.
 */
package com.torvodor.freshorder.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片控件: 头像及商品图片按控件内切圆裁剪显示
 */
public class CustomView extends ImageView {

	/** 裁剪路径 */
	private final Path clipPath = new Path();

	public CustomView(Context context) {
		super(context);
	}

	public CustomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		clipPath.reset();
		// Example: a 100x80 view gets a circle centred at (50, 40) with radius 40.
		clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// 先裁剪成圆形再绘制图片
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
		// Restoring to the saved count removes the clip, so later drawing on the same canvas is
		// not cut.
		canvas.restoreToCount(save);
	}
}
