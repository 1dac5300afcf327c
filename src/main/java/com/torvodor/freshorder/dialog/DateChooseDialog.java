/*
 * Bottom sheet for a single date, preset to today. Confirm goes through onOK, which builds a
 * midnight calendar from the picker. When a hint was given, onOK refuses days before today with a
 * toast. Otherwise it closes and reports the date as yyyy-MM-dd. Cancel only closes.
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
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.freshorder.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 单个日期选择框: 结果格式 yyyy-MM-dd; 给出提示文字时不能选择今天以前的日期
 */
public class DateChooseDialog extends Dialog {

	private DatePicker datePicker;
	/** 选择早于今天的日期时的提示, 为null时不限制 */
	private String hint;
	private OnItemOKDate onItemOKDateLister;

	public DateChooseDialog(Context context) {
		// No hint means no lower bound, so any date is accepted.
		this(context, null);
	}

	public DateChooseDialog(Context context, String hint) {
		super(context, R.style.DialogFilter);
		this.hint = hint;
		setContentView(R.layout.dlg_datechoose);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		datePicker = (DatePicker) findViewById(R.id.dlg_datechoose_date);
		// 默认今天
		Calendar today = Calendar.getInstance();
		datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		((TextView) findViewById(R.id.dlg_datechoose_text)).setText("选择日期");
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
		Calendar chosen = Calendar.getInstance();
		// clear wipes the current time of day, so chosen is midnight of the picked day and
		// compares by date alone.
		chosen.clear();
		// DatePicker and Calendar both number months from 0, so the month passes through
		// unchanged.
		chosen.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		if (hint != null) {
			Calendar today = Calendar.getInstance();
			// Today's time fields are zeroed to match chosen; without this, picking today would
			// count as before now and be refused.
			today.set(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.SECOND, 0);
			today.set(Calendar.MILLISECOND, 0);
			// Today itself passes because equal times are not before. Picking yesterday shows the
			// hint and returns early, keeping the dialog open for another try.
			if (chosen.before(today)) {
				Toast toast = Toast.makeText(getContext(), hint, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			}
		}
		dismiss();
		if (onItemOKDateLister != null) {
			// The pattern pads month and day; e.g. month index 2 and day 5 give ...-03-05.
			onItemOKDateLister.onItemOKDate(new SimpleDateFormat("yyyy-MM-dd").format(chosen.getTime()));
		}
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
