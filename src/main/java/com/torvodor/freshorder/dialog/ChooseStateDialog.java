/*
 * Bottom sheet for picking an order-state filter. The list is '全部' followed by the state labels
 * from OrderStateUtil, and the row whose text equals the current value is marked. A tap closes the
 * sheet and passes the tapped label to the listener, if one is set.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.business.OrderStateUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 筛选状态选择框: 全部及单据的各个状态
 */
public class ChooseStateDialog extends Dialog {

	private OnItemChooseState onItemChooseStateLister;

	/**
	 * @param current 当前选中的状态文字
	 * @param ordertype 单据类别(1订单 2退货单 3收货单), 各类单据共用订单状态
	 */
	public ChooseStateDialog(Context context, int theme, String current, int ordertype) {
		super(context, theme);
		setContentView(R.layout.dlg_choosestate);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		((TextView) findViewById(R.id.dlg_choosestate_title)).setText("状态");

		// Fixed order: index 0 is the all option and indices 1 to 7 hold state0 to state6.
		// Arrays.asList gives a fixed-size list, which is only read here.
		final List<String> datas = Arrays.asList("全部", OrderStateUtil.state0, OrderStateUtil.state1,
				OrderStateUtil.state2, OrderStateUtil.state3, OrderStateUtil.state4, OrderStateUtil.state5,
				OrderStateUtil.state6);
		ListView listview = (ListView) findViewById(R.id.dlg_choosestate_listview);
		// indexOf compares text, so a current value that matches no label gives -1 and no row is
		// marked.
		listview.setAdapter(new ChooseItemAdapter(context, datas, datas.indexOf(current)));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Closed before the callback runs.
				dismiss();
				if (onItemChooseStateLister != null) {
					// Returns the display label, not a code, so callers must compare against the
					// same OrderStateUtil strings.
					onItemChooseStateLister.onItemChooseState(datas.get(position));
				}
			}
		});
	}

	public void setOnItemChooseStateLister(OnItemChooseState onItemChooseStateLister) {
		this.onItemChooseStateLister = onItemChooseStateLister;
	}

	/**
	 * 状态选择回调
	 */
	public interface OnItemChooseState {
		void onItemChooseState(String text);
	}
}
