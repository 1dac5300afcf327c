/*
 * Bottom sheet for a start and an end date, both preset to today. Confirm reads both pickers
 * through getDate. A start later than the end is refused with a toast and the dialog stays open.
 * Otherwise the dialog closes and reports one string: two yyyy/MM/dd dates joined by '-', the
 * separator ChooseDateDialog checks for.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Toast;

import com.torvodor.freshorder.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 起止日期选择框: 结果为 开始日期-结束日期, 日期格式 yyyy/MM/dd
 */
public class DateDialog extends Dialog {

	/**
	 * date_start and date_end are independent pickers; nothing keeps them ordered until confirm.
	 */
	private DatePicker date_start, date_end;
	private OnItemOKDate onItemOKDateLister;

	public DateDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dlg_datechoose_double);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		date_start = (DatePicker) findViewById(R.id.dlg_datechoose_double_date_one);
		date_end = (DatePicker) findViewById(R.id.dlg_datechoose_double_date_two);
		// 默认今天
		Calendar today = Calendar.getInstance();
		date_start.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		date_end.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		((Button) findViewById(R.id.dlg_datechoose_button_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		((Button) findViewById(R.id.dlg_datechoose_button_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOK();
			}
		});
	}

	private void onOK() {
		Calendar start = getDate(date_start);
		Calendar end = getDate(date_end);
		// Equal dates pass, so a single-day range is allowed; only a start strictly after the end
		// is refused.
		if (start.after(end)) {
			Toast.makeText(getContext(), "开始日期不能晚于结束日期!", Toast.LENGTH_SHORT).show();
			return;
		}
		dismiss();
		if (onItemOKDateLister != null) {
			// 日期中不含'-', 调用方按'-'拆分起止日期
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			// With both pickers on the same day the result is that day's yyyy/MM/dd text twice,
			// joined by '-'. Without a listener nothing is formatted.
			onItemOKDateLister.onItemOKDate(sdf.format(start.getTime()) + "-" + sdf.format(end.getTime()));
		}
	}

	private Calendar getDate(DatePicker dp) {
		Calendar c = Calendar.getInstance();
		// clear drops the time of day so the two calendars compare by date only.
		c.clear();
		c.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
		return c;
	}

	public void setOnItemOKDateLister(OnItemOKDate onItemOKDateLister) {
		this.onItemOKDateLister = onItemOKDateLister;
	}

	/**
	 * 日期确定回调
	 */
	public interface OnItemOKDate {
		void onItemOKDate(String date);
	}
}
