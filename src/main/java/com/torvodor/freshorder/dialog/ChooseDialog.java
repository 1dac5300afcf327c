/*
 * Confirmation dialog with a message and two buttons. The short constructor supplies default
 * labels and delegates to the full one. Each button calls choose with 0 for the first button or 1
 * for the second, which closes the dialog and then reports the code to the listener, if one is
 * set.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvodor.freshorder.R;

/**
 * 确认对话框: 提示文字加确定、取消两个按钮, 选择结果 0确定 1取消
 */
public class ChooseDialog extends Dialog {

	private OnClickChoose onClickChooseLister;

	public ChooseDialog(Context context, String content) {
		// Delegates with the default confirm and cancel labels.
		this(context, content, "确定", "取消");
	}

	/**
	 * @param content 提示文字
	 * @param okText 确定按钮文字
	 * @param cancelText 取消按钮文字
	 */
	public ChooseDialog(Context context, String content, String okText, String cancelText) {
		// The theme is fixed here, unlike the list dialogs, which take it as an argument.
		super(context, R.style.DialogFilter);
		setContentView(R.layout.dlg_choose);
		((TextView) findViewById(R.id.dlg_choose_text)).setText(content);
		Button bt_ok = (Button) findViewById(R.id.dlg_choose_bt1);
		Button bt_cancel = (Button) findViewById(R.id.dlg_choose_bt2);
		bt_ok.setText(okText);
		bt_cancel.setText(cancelText);
		bt_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(0);
			}
		});
		bt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(1);
			}
		});
	}

	private void choose(int result) {
		// Dismissed before the callback, so a listener that opens another dialog does so after
		// this one has closed. Closing with the back key never reaches choose, so the listener
		// hears nothing.
		dismiss();
		if (onClickChooseLister != null) {
			onClickChooseLister.onClickChoose(result);
		}
	}

	public void setOnClickChooseLister(OnClickChoose onClickChooseLister) {
		this.onClickChooseLister = onClickChooseLister;
	}

	/**
	 * 选择回调: 0确定 1取消
	 */
	public interface OnClickChoose {
		void onClickChoose(int reuslt);
	}
}
