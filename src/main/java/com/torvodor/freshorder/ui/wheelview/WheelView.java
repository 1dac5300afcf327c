/*
 * Draws adapter strings as a vertical wheel, with the current item in the middle band between two
 * red lines and its neighbours above and below. Touch moves add to scrollingOffset through
 * doScroll. doScroll turns each full itemHeight of drag into a change of currentItem through
 * setCurrentItem, which notifies the change listeners. On release the leftover offset snaps to the
 * nearer item, and scroll listeners hear when each drag starts and finishes. Without cyclic mode
 * movement stops at the first and last item; with it, indexes wrap around.
 */
package com.torvodor.freshorder.ui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 上下拖动切换选项, 松手后停在最近的选项上
 */
public class WheelView extends View {

	/** 默认可见行数 */
	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	/** 是否循环滚动 */
	private boolean isCyclic = false;

	/** 当前拖动偏移(像素) */
	private int scrollingOffset;
	/**
	 * Y of the previous touch event, so each move uses only the distance since the last one.
	 */
	private float lastTouchedY;
	private boolean isScrollingPerformed;

	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	/**
	 * Twice the 20sp text size; every row and all offset arithmetic use this height.
	 */
	private int itemHeight;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics());
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(0xff999999);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize);
		valuePaint.setColor(0xff222222);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xffea1c1c);
		itemHeight = (int) (textSize * 2);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setVisibleItems(int count) {
		// Changing the row count changes the measured height, hence requestLayout rather than only
		// a redraw.
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前选项, 并通知选项变化
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (isCyclic) {
				// This wrap also works for negative values: with count 10, index -1 gives (-1 % 10
				// + 10) % 10 = 9, and index 12 gives 2.
				index = (index % count + count) % count;
			} else {
				return;
			}
		}
		// Listeners run only when the item really changes, and currentItem is already updated when
		// they do.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is the suggested minimum plus two item heights unless the parent imposes a size;
		// height fits visibleItems rows.
		int width = resolveSize(getSuggestedMinimumWidth() + itemHeight * 2, widthMeasureSpec);
		int height = resolveSize(itemHeight * visibleItems, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int centerY = getHeight() / 2;
		int centerX = getWidth() / 2;
		// 选中区域的上下分隔线
		canvas.drawRect(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2 + 2, linePaint);
		canvas.drawRect(0, centerY + itemHeight / 2 - 2, getWidth(), centerY + itemHeight / 2, linePaint);
		// One extra row on each side is drawn, so rows sliding in during a drag are already
		// visible; with 5 visible rows, offsets -3 to 3 are drawn.
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getItemText(currentItem + i);
			if (text == null) {
				continue;
			}
			// Subtracting half of ascent plus descent centres the text vertically on its row;
			// scrollingOffset shifts every row together while dragging.
			float y = centerY + i * itemHeight + scrollingOffset - (itemPaint.descent() + itemPaint.ascent()) / 2;
			canvas.drawText(text, centerX, y, i == 0 ? valuePaint : itemPaint);
		}
	}

	/** 取得指定位置的文字, 非循环时越界返回null */
	private String getItemText(int index) {
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return null;
			}
			index = (index % count + count) % count;
		}
		return adapter.getItem(index);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			// With no adapter, touches are still consumed but ignored.
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchedY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!isScrollingPerformed) {
				isScrollingPerformed = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			doScroll((int) (event.getY() - lastTouchedY));
			lastTouchedY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 停在最近的选项上
			if (Math.abs(scrollingOffset) > itemHeight / 2) {
				doScroll(scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset);
			}
			// Reset so the wheel redraws centred and the next drag starts from zero.
			scrollingOffset = 0;
			invalidate();
			if (isScrollingPerformed) {
				isScrollingPerformed = false;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			}
			break;
		}
		return true;
	}

	/**
	 * 按拖动距离移动, 每满一行切换一个选项
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		// Integer division truncates toward zero, so count is the number of whole rows dragged,
		// and dragging down (positive) moves to earlier items; with itemHeight 80 and offset 170,
		// count is 2, pos is currentItem - 2 and 10 is left over.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (!isCyclic) {
			// 到达两端时不再移动
			if (pos < 0) {
				// Clamps at the first item, so count becomes the number of rows actually
				// available.
				count = currentItem;
				pos = 0;
			} else if (pos >= itemsCount) {
				count = currentItem - itemsCount + 1;
				pos = itemsCount - 1;
			}
			// At either end, a drag further outward is cut back to the clamp, so no remainder
			// builds up past the edge.
			if ((pos == 0 && scrollingOffset - count * itemHeight > 0)
					|| (pos == itemsCount - 1 && scrollingOffset - count * itemHeight < 0)) {
				scrollingOffset = count * itemHeight;
			}
		}
		if (count != 0) {
			setCurrentItem(pos);
		}
		// Keeps only the part of a row not yet turned into an item change.
		scrollingOffset -= count * itemHeight;
		invalidate();
	}
}
