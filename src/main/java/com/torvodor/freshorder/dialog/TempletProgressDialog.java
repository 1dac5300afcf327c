/*
 * Builds a Dialog with the caller's theme and sets the given layout as its whole content; it adds
 * no progress logic of its own.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 进度对话框: 显示指定的加载布局
 */
public class TempletProgressDialog extends Dialog {

	/**
	 * @param layoutResId 加载布局
	 * @param theme 对话框样式
	 */
	public TempletProgressDialog(Context context, int layoutResId, int theme) {
		super(context, theme);
		setContentView(layoutResId);
	}
}
