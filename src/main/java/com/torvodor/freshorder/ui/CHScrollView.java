/*
 * Lets only the scroller under the finger report its horizontal offset to the fragment held in the
 * static hFragment field. Scrollers moved by code stay silent, and touch tracking does nothing
 * until that field is set.
 */
package com.torvodor.freshorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.torvodor.freshorder.fragment.HomeQuickOrderFragment;

/**
 * 快速订货表格的横向滚动控件: 标题行与每一行各有一个,
 * 手指拖动的那个把滚动位置交给HomeQuickOrderFragment, 由适配器同步其余各行
 */
public class CHScrollView extends HorizontalScrollView {

	/** 当前快速订货界面 */
	public static HomeQuickOrderFragment hFragment;

	public CHScrollView(Context context) {
		super(context);
	}

	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 记录正在被拖动的控件
		if (hFragment != null) {
			// Runs on every touch event, so the scroller touched most recently becomes the only
			// source of scroll updates.
			hFragment.setmTouchView(this);
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 只有被拖动的控件通知同步, 避免互相触发
		if (hFragment != null && hFragment.getmTouchView() == this) {
			hFragment.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
