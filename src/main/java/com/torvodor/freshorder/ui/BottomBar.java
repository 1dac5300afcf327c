/*
 * Builds a five-tab bottom navigation bar from the bottom_bar layout, where a tab's position in
 * TAB_IDS is its index into both icon arrays. A click is mapped back to that index, every tab's
 * icon and text colour is repainted so only that tab looks selected, and then the listener is
 * told. The unread badge on the last tab is driven through a static reference to the most recently
 * constructed bar, so setMsgnum can be called from anywhere without holding the view.
 */
package com.torvodor.freshorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;

/**
 * 底部页签栏: 主页、订单、统计、购物车、我的, 点击页签回调OnItemChangedListener
 */
public class BottomBar extends FrameLayout implements View.OnClickListener {

	/** 页签控件ID, 下标即页签编号 */
	private static final int[] TAB_IDS = { R.id.frm_bbtm_tv_txt0, R.id.frm_bbtm_tv_txt1, R.id.frm_bbtm_tv_txt2,
			R.id.frm_bbtm_tv_txt3, R.id.frm_bbtm_tv_txt4 };
	/** 未选中图标 */
	private static final int[] TAB_NORMAL = { R.drawable.nav_home_gray, R.drawable.nav_order_gray,
			R.drawable.nav_report_gray, R.drawable.nav_cart_gray, R.drawable.nav_personal_gray };
	/** 选中图标 */
	private static final int[] TAB_PRESS = { R.drawable.skyline_btmbar_home_press, R.drawable.skyline_btmbar_order_press,
			R.drawable.skyline_btmbar_report_press, R.drawable.skyline_btmbar_shoppingcart_press,
			R.drawable.skyline_btmbar_personal_press };

	/** 最近创建的底部栏, 用于显示消息数 */
	private static BottomBar instance;

	/**
	 * Filled in constructor order, so tabs[i] is the TextView for TAB_IDS[i]; all three arrays
	 * must keep the same length and order.
	 */
	private TextView[] tabs = new TextView[TAB_IDS.length];
	private TextView tv_msgnum;
	private OnItemChangedListener onItemChangedListener;

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		View layout = LayoutInflater.from(context).inflate(R.layout.bottom_bar, this, false);
		for (int i = 0; i < TAB_IDS.length; i++) {
			tabs[i] = (TextView) layout.findViewById(TAB_IDS[i]);
			tabs[i].setOnClickListener(this);
		}
		tv_msgnum = (TextView) layout.findViewById(R.id.frm_bbtm_tv_txt4_msgnum);
		addView(layout);
		// Any earlier bar stops being the badge target here; setMsgnum(0) then keeps the badge
		// hidden until a positive count arrives.
		instance = this;
		setMsgnum(0);
	}

	/**
	 * 页签切换监听
	 */
	public interface OnItemChangedListener {
		/**
		 * @param index 页签编号
		 * @param id 页签控件ID
		 */
		void onItemChanged(int index, int id);
	}

	public void setOnItemChangedListener(OnItemChangedListener onItemChangedListener) {
		this.onItemChangedListener = onItemChangedListener;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				// The selection is painted before the listener runs, so a listener that reads the
				// bar already sees the new state.
				setSelectedState(i);
				if (onItemChangedListener != null) {
					onItemChangedListener.onItemChanged(i, v.getId());
				}
				break;
			}
		}
	}

	/**
	 * 设置选中的页签
	 */
	public void setSelectedState(int index) {
		for (int i = 0; i < tabs.length; i++) {
			boolean selected = i == index;
			// Example: setSelectedState(2) gives tab 2 its press icon and red text, and tabs 0, 1,
			// 3 and 4 the gray icon and gray text; an index outside 0..4 leaves every tab
			// unselected.
			tabs[i].setCompoundDrawablesWithIntrinsicBounds(0, selected ? TAB_PRESS[i] : TAB_NORMAL[i], 0, 0);
			tabs[i].setTextColor(getResources().getColor(selected ? R.color.color_red_ea1c1c : R.color.color_686868));
		}
	}

	/**
	 * 显示未读消息数, 0及以下时隐藏
	 */
	public static void setMsgnum(int num) {
		// Does nothing if no bar has been built yet or the inflated layout has no badge view.
		if (instance == null || instance.tv_msgnum == null) {
			return;
		}
		if (num <= 0) {
			instance.tv_msgnum.setVisibility(View.GONE);
		} else {
			instance.tv_msgnum.setVisibility(View.VISIBLE);
			instance.tv_msgnum.setText(String.valueOf(num));
		}
	}
}
