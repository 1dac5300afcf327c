/*
 * Runs a Runnable on a View's next animation frame, an API 16 call.
 */
package com.torvodor.fpf.ui;

import android.annotation.TargetApi;
import android.view.View;

/**
 * 只支持API 16 以上的业务方法
 */
@TargetApi(16)
public class SDK16 {
	
	public static void postOnAnimation(View v, Runnable r) {
		v.postOnAnimation(r);
	}
}
