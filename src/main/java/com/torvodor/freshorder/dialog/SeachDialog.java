/*
 * Dropdown placed at a caller-given height for one order filter, chosen by type: pay state, pickup
 * state or customer phone. Types 1 and 2 show a list of names and return the code at the same
 * index. Type 3 hides the list and returns the trimmed phone on confirm. Every path ends in
 * backResult, which closes the dialog and reports the type with the text.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.dialog.bean.DialogParam;

import java.util.Arrays;
import java.util.List;

/**
 * 订单条件选择框(1支付状态 2提货状态 3客户电话): 状态类返回状态编号, 电话返回输入的号码
 */
public class SeachDialog extends Dialog {

	/** 支付状态: 编号与名称 */
	private static final List<String> PAY_CODES = Arrays.asList("-1", "0", "1", "2");
	/**
	 * Names line up by index with PAY_CODES; e.g. row 2 shows 部分支付 and returns code '1'.
	 */
	private static final List<String> PAY_NAMES = Arrays.asList("全部", "未支付", "部分支付", "已支付");
	/** 提货状态: 编号与名称 */
	private static final List<String> PICK_CODES = Arrays.asList("-1", "1", "2");
	/**
	 * Same pairing for pickup: row 1 returns '1', and 全部 returns '-1'.
	 */
	private static final List<String> PICK_NAMES = Arrays.asList("全部", "未提货", "已提货");

	private int _type;
	private OnItemChooseState onItemChooseStateLister;

	/**
	 * @param dlgParam 弹框位置(y为距屏幕顶部的距离)
	 * @param type 1支付状态 2提货状态 3客户电话
	 * @param choosestatus 当前选中的状态编号
	 * @param phone 当前的客户电话
	 */
	public SeachDialog(Context context, int theme, DialogParam dlgParam, int type, int choosestatus, String phone) {
		super(context, theme);
		_type = type;
		setContentView(R.layout.dlg_seach);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.gravity = Gravity.TOP | Gravity.LEFT;
		// y is an offset from the top because gravity is TOP|LEFT; e.g. y = 200 places the dialog
		// 200 pixels below the top.
		params.y = dlgParam.y;
		window.setAttributes(params);

		TextView title = (TextView) findViewById(R.id.dlg_seach_title);
		ListView listview = (ListView) findViewById(R.id.dlg_seach_listview);
		View lyt_phone = findViewById(R.id.dlg_seach_linlayout);
		// Any type other than 3 takes the list branch, and within it any type other than 1 gets
		// the pickup lists.
		if (type == 3) {
			title.setText("客户电话");
			listview.setVisibility(View.GONE);
			final EditText et_phone = (EditText) findViewById(R.id.dlg_seach_edit_phone);
			et_phone.setText(phone);
			((Button) findViewById(R.id.dlg_seach_btn_ok)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Trimmed, so an all-space entry returns an empty string; no format check is
					// made.
					backResult(et_phone.getText().toString().trim());
				}
			});
		} else {
			lyt_phone.setVisibility(View.GONE);
			title.setText(type == 1 ? "支付状态" : "提货状态");
			final List<String> codes = type == 1 ? PAY_CODES : PICK_CODES;
			List<String> names = type == 1 ? PAY_NAMES : PICK_NAMES;
			// choosestatus is matched as text; e.g. 2 with type 1 finds '2' at index 3 and marks
			// 已支付, while a code not in the list marks nothing.
			listview.setAdapter(new ChooseItemAdapter(context, names, codes.indexOf(String.valueOf(choosestatus))));
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The code at the tapped index is returned, not the name shown.
					backResult(codes.get(position));
				}
			});
		}
	}

	private void backResult(String text) {
		dismiss();
		if (onItemChooseStateLister != null) {
			// The type is passed back so one listener can serve all three kinds.
			onItemChooseStateLister.onItemChooseState(_type, text);
		}
	}

	public void setOnItemChooseStateLister(OnItemChooseState onItemChooseStateLister) {
		this.onItemChooseStateLister = onItemChooseStateLister;
	}

	/**
	 * 条件选择回调
	 */
	public interface OnItemChooseState {
		void onItemChooseState(int type, String text);
	}
}
