/*
 * Bottom sheet for a quiet-hours window, with two cyclic wheels of whole hours. Each wheel starts
 * at the hour saved in preferences, defaulting to 22 and 8. Confirm closes the sheet and reports
 * both selected indices as strings. The dialog reads the saved hours but never writes them itself.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.ui.wheelview.WheelAdapter;
import com.torvodor.freshorder.ui.wheelview.WheelView;

/**
 * 免打扰时间设置框: 两个滚轮分别选择开始和结束的整点(0-23)
 */
public class SetTimeDialog extends Dialog {

	private WheelView wheel_start_time, wheel_end_time;
	private OnItemOKDate onItemOKDateLister;

	public SetTimeDialog(Context context) {
		super(context, R.style.DialogFilter);
		setContentView(R.layout.dlg_choose_time);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);

		wheel_start_time = (WheelView) findViewById(R.id.wheel_start_time);
		wheel_end_time = (WheelView) findViewById(R.id.wheel_end_time);
		// Stored values are strings; initWheel falls back to hour 0 for any that do not parse.
		initWheel(wheel_start_time, PreferManagerUtil.getPreferString("is_accept_message_start_time", "22"));
		initWheel(wheel_end_time, PreferManagerUtil.getPreferString("is_accept_message_end_time", "8"));

		((Button) findViewById(R.id.dlg_datechoose_button_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		((Button) findViewById(R.id.dlg_datechoose_button_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (onItemOKDateLister != null) {
					// The wheel index is the hour itself because HourAdapter maps index n to n:00;
					// e.g. index 8 is reported as '8', not '08:00'.
					onItemOKDateLister.onItemOKDate(String.valueOf(wheel_start_time.getCurrentItem()),
							String.valueOf(wheel_end_time.getCurrentItem()));
				}
			}
		});
	}

	/**
	 * 初始化滚轮为0-23点, 并定位到已保存的整点
	 */
	private void initWheel(WheelView wheel, String hour) {
		wheel.setAdapter(new HourAdapter());
		// Cyclic, so scrolling past 23 wraps to 00, which fits a window that crosses midnight,
		// such as the default 22 to 8.
		wheel.setCyclic(true);
		try {
			// Only a parse failure is caught; the parsed number is not range-checked here.
			wheel.setCurrentItem(Integer.parseInt(hour));
		} catch (NumberFormatException e) {
			wheel.setCurrentItem(0);
		}
	}

	public void setOnItemOKDateLister(OnItemOKDate onItemOKDateLister) {
		this.onItemOKDateLister = onItemOKDateLister;
	}

	/**
	 * 时间确定回调, 参数为整点数字
	 */
	public interface OnItemOKDate {
		void onItemOKDate(String start_time, String end_time);
	}

	/**
	 * 整点滚轮数据: 00:00 至 23:00
	 */
	private static class HourAdapter implements WheelAdapter {
		@Override
		public int getItemsCount() {
			return 24;
		}

		@Override
		public String getItem(int index) {
			// Zero-pads single digits; e.g. index 7 gives '07:00' and index 15 gives '15:00'.
			return (index < 10 ? "0" : "") + index + ":00";
		}

		@Override
		public int getMaximumLength() {
			// Five characters, the length of every label such as '23:00'.
			return 5;
		}
	}
}
