/*
 * Builds toasts whose view is inflated from the mytoast layout and centred vertically. makeText
 * returns a plain Toast and keeps that layout's text view in a static field, so SetText on any
 * instance rewrites the text of whichever toast makeText built last.
 */
package com.torvodor.fpf.cusiui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fpflib.R;

public class MyToast extends Toast {

	public MyToast(Context context) {
		super(context);
	}

	private static TextView textView;

	public static Toast makeText(Context context, CharSequence text,
			int duration) {
		Toast result = new Toast(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.mytoast, null);

		// Overwritten on each makeText call, so earlier toasts lose this handle.
		textView = (TextView) layout.findViewById(R.id.mytoast_text);
		textView.setText(text);

		result.setView(layout);
		result.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		result.setDuration(duration);

		return result;
	}

	/**
	 * Does nothing until makeText has run at least once.
	 */
	public void SetText(CharSequence text) {
		if (textView != null) {
			textView.setText(text);
		}
	}
}
