/*
 * Dialog showing a multi-line hint with continue and cancel buttons. Each button goes through
 * choose, which closes the dialog and then reports 0 for continue or 1 for cancel to the listener,
 * if one is set. The flow matches ChooseDialog but uses its own callback type.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvodor.freshorder.R;

/**
 * 提示信息确认框: 显示多行提示, 选择结果 0继续 1取消
 */
public class HintInfoChooseDillog extends Dialog {

	private OnClickChooseHint onClickChooseLister;

	public HintInfoChooseDillog(Context context, String hintInfo) {
		super(context, R.style.DialogFilter);
		// The theme is fixed to DialogFilter, as in ChooseDialog.
		setContentView(R.layout.dlg_hintinfochoosedillog);
		((TextView) findViewById(R.id.dlg_hintinfo_text)).setText(hintInfo);
		((Button) findViewById(R.id.dlg_hintinfo_bt_ok)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(0);
			}
		});
		((Button) findViewById(R.id.dlg_hintinfo_bt_cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choose(1);
			}
		});
	}

	private void choose(int result) {
		// Dismissed first, so the listener runs with the dialog already closed. Closing with the
		// back key never reaches choose and reports nothing.
		dismiss();
		if (onClickChooseLister != null) {
			onClickChooseLister.onClickChooseHint(result);
		}
	}

	public void setOnClickChooseLister(OnClickChooseHint onClickChooseLister) {
		this.onClickChooseLister = onClickChooseLister;
	}

	/**
	 * 选择回调: 0继续 1取消
	 */
	public interface OnClickChooseHint {
		void onClickChooseHint(int reuslt);
	}
}
