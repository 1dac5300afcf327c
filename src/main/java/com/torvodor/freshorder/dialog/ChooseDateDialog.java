/*
 * Bottom sheet offering fixed date filters plus a custom range. The constructor marks the current
 * choice; a custom range is shown as text on the custom row. A tap closes the sheet and either
 * returns the fixed label or opens DateDialog, whose range string is returned instead. Both paths
 * end in backResult.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 筛选日期选择框: 全部、今日、本周、本月、本年, 或自定义起止日期(开始-结束)
 */
public class ChooseDateDialog extends Dialog {

	/** 自定义日期选项 */
	private static final String CUSTOM = "自定义";
	/**
	 * The custom option must stay last, because the click handler treats the final index as
	 * custom.
	 */
	private static final List<String> DATES = Arrays.asList("全部", "今日", "本周", "本月", "本年", CUSTOM);

	private Context _context;
	private OnItemChooseDate onItemChooseDateLister;

	/**
	 * @param current 当前选中的日期文字
	 */
	public ChooseDateDialog(Context context, int theme, String current) {
		super(context, theme);
		_context = context;
		setContentView(R.layout.dlg_choosedate);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.BOTTOM;
		window.setAttributes(params);
		((TextView) findViewById(R.id.dlg_choosedate_title)).setText("日期");

		// Copied so the custom row can be relabelled without changing the shared constant list.
		List<String> datas = new ArrayList<String>(DATES);
		int selPos = datas.indexOf(current);
		// 当前为自定义起止日期时显示在自定义一行
		if (selPos < 0 && current != null && current.contains("-")) {
			// A current value that is not in the list but contains '-' is taken as a range: a
			// value such as 'yyyy/MM/dd-yyyy/MM/dd' marks the last row and is appended to its
			// label. An unknown value without '-' leaves selPos at -1, and no row is marked.
			selPos = datas.size() - 1;
			datas.set(selPos, CUSTOM + " " + current);
		}
		ListView listview = (ListView) findViewById(R.id.dlg_choosedate_listview);
		listview.setAdapter(new ChooseItemAdapter(context, datas, selPos));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dismissed before acting, so the custom range dialog opens only after this sheet
				// is gone.
				dismiss();
				// Compares against DATES, not the relabelled datas, so the custom row is found by
				// position whatever its text, and a fixed pick returns the plain label.
				if (position == DATES.size() - 1) {
					chooseCustomDate();
				} else {
					backResult(DATES.get(position));
				}
			}
		});
	}

	/**
	 * 自定义起止日期
	 */
	private void chooseCustomDate() {
		// The range dialog reports through its own callback; cancelling it calls nothing here, so
		// this dialog's listener hears nothing.
		DateDialog dd = new DateDialog(_context, R.style.DialogFilter);
		dd.setOnItemOKDateLister(new DateDialog.OnItemOKDate() {
			@Override
			public void onItemOKDate(String date) {
				backResult(date);
			}
		});
		dd.show();
	}

	private void backResult(String text) {
		// With no listener set, a choice only closes the dialog.
		if (onItemChooseDateLister != null) {
			onItemChooseDateLister.onItemChooseDate(text);
		}
	}

	public void setOnItemChooseDateLister(OnItemChooseDate onItemChooseDateLister) {
		this.onItemChooseDateLister = onItemChooseDateLister;
	}

	/**
	 * 日期选择回调
	 */
	public interface OnItemChooseDate {
		void onItemChooseDate(String text);
	}
}
