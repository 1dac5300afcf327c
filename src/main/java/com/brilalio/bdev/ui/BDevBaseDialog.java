/*
 * Dialog that takes a given theme and sets its content from a given layout when it is constructed.
 */
package com.brilalio.bdev.ui;

import android.app.Dialog;
import android.content.Context;

/**
 * 以给定布局和样式显示的对话框(如加载等待框)
 */
public class BDevBaseDialog extends Dialog {

	public BDevBaseDialog(Context context, int layoutRid, int styleRid) {
		super(context, styleRid);
		setContentView(layoutRid);
	}
}
