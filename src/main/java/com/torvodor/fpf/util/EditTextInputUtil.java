/*
 * Cuts decimal input in an EditText to a set number of fraction digits and turns a lone dot into
 * "0.".
 */
package com.torvodor.fpf.util;

import android.widget.EditText;

/**
 * 输入框输入限制
 */
public class EditTextInputUtil {

	/**
	 * 限制输入的数字最多accuracy位小数,多出的截去;只输入"."时补为"0."
	 *
	 * @param s 输入框当前的内容(在onTextChanged中调用)
	 */
	public static void setEditTextAccuracy(EditText editText, CharSequence s, int accuracy) {
		String str = s.toString();
		int dot = str.indexOf('.');
		// Example: "3.14159" with accuracy 2 has its dot at index 1 and five digits after it, so
		// it is cut to "3.14".
		if (dot >= 0 && str.length() - 1 - dot > accuracy) {
			str = str.substring(0, dot + accuracy + 1);
			editText.setText(str);
			editText.setSelection(str.length());
		}
		if (str.trim().equals(".")) {
			str = "0" + str.trim();
			editText.setText(str);
			editText.setSelection(str.length());
		}
	}
}
