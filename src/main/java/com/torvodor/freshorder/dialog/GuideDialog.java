/*
 * Full-screen translucent overlay that shows a given guide layout and closes on a tap anywhere on
 * it.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 首次进入界面时的操作引导: 全屏显示引导布局, 点击任意处关闭
 */
public class GuideDialog extends Dialog {

	public GuideDialog(Context context, int layoutResId) {
		// The system translucent full-screen theme lets the screen underneath show through the
		// guide.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		View view = getLayoutInflater().inflate(layoutResId, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		Window window = getWindow();
		// Stretches the window to the whole screen so every spot of the guide receives the
		// dismissing tap.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
}
