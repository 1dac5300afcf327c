/*
 * Combines a title TextView and an EditText into a FrameLayout by inflating R.layout.txtetbar. The
 * title and the hint come from the TextEditBar styleable attributes, and the public methods change
 * the text, hint, colours, sizes, heights and divider lines of those child views. In the layout
 * editor preview nothing is looked up or added, so the child fields exist only at run time.
 */
package com.torvodor.freshorder.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;

public class TextEditBar extends FrameLayout {

	TextView title;
	EditText value;
	ImageView txtetBar_fullline_top, txtetBar_fullline_bottom;
	LinearLayout layout;
	int background;
	int titleTextResId;

	public TextEditBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the root element's layout attributes are not used as layout
		// params.
		layout = (LinearLayout) inflater.inflate(R.layout.txtetbar, null);
		if (!isInEditMode()) {
			title = (TextView) layout.findViewById(R.id.item_ltxt);
			value = (EditText) layout.findViewById(R.id.item_ret); // 新控件ID
			txtetBar_fullline_top = (ImageView) layout.findViewById(R.id.txtetBar_fullline_top);
			txtetBar_fullline_bottom = (ImageView) layout.findViewById(R.id.txtetBar_fullline_bottom);
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextEditBar);
			// Attributes are read by their position in R.styleable.TextEditBar: index 0 is the
			// title and index 1 the hint.
			String bartitle = array.getString(0);
			String barvalue = array.getString(1);
			array.getInteger(2, 1);
			title.setText(bartitle);
			value.setHint(barvalue); // 新控件设置值
			// The TypedArray is recycled only after all values are read.
			array.recycle();
			addView(layout);
		}
	}

	public void showDeviderLines(boolean flag) {
		if (txtetBar_fullline_top == null || txtetBar_fullline_top == null)
			return;
		// false uses GONE, so the lines also give up their space.
		if (flag) {
			txtetBar_fullline_top.setVisibility(View.VISIBLE);
			txtetBar_fullline_bottom.setVisibility(View.VISIBLE);
		} else {
			txtetBar_fullline_top.setVisibility(View.GONE);
			txtetBar_fullline_bottom.setVisibility(View.GONE);
		}
	}

	public void setValueHight(int hight) {
		// The cast requires item_ret to be a child of a RelativeLayout in the layout; the height
		// is in pixels.
		RelativeLayout.LayoutParams lytparam = (RelativeLayout.LayoutParams) value.getLayoutParams();
		lytparam.height = hight;
		value.setLayoutParams(lytparam);
		layout.invalidate();
	}
	public EditText getValue(){
		return this.value;
	}
	/**
	 * Treats the int as a string resource id, unlike the String overload below.
	 */
	public void setValue(int valueResid) {
		value.setText(valueResid);
	}

	public void setHint(String hint) {
		value.setHint(hint);
	}

	public void setValue(String valueText) {
		value.setText(valueText);
	}

	public void setTitle(String titleText) {
		title.setText(titleText);
	}
	
	public void setBg(int  bgResId) {
		setBackgroundResource(bgResId);
	}

	/*
	 * 设置输入值的类型
	 */
	public void setInputType(int type) {
		value.setInputType(type);
	}

	public void SetTitelText(String str) {
		if (null != title) {
			title.setText(str);
		}
	}

	public void SetTitleTextColor(int r) {
		title.setTextColor(r);
	}

// 设置title的字体大小
	public void setTitleTextSzie(int Ta) {
		// The size is read in dp, not sp.
		title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Ta);
	}

	public void SetValueTextColor(int r) {
		value.setTextColor(r);
	}

	// 设置value的字体大小
	public void setValueTextSzie(int Va) {
		value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Va);
	}

	/*
	 * 提示文本的文字颜色
	 */
	public void setHintTextColor(int color) {
		value.setHintTextColor(color);
	}

	/*
	 * 设置提示文本的文字内容
	 */
	public void setHintText(String str) {
		value.setHint(str);
	}

	/*
	 * 获取值的文本字符串
	 */
	public String getTextValue() {
		return value.getText().toString();
	}
	/*
	 * 去掉BG背景框
	 */
	public void setBgNull(boolean bba){
		// false leaves the current background as it is.
		if(bba){
		value.setBackgroundDrawable(null);
		}
	}
	/*
 * 设置整行高度
 */
	public void setHeight(int heightResId) {
		// The cast requires this bar to sit in a LinearLayout and already have layout params; the
		// value is a pixel height.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.getLayoutParams();
		params.height = heightResId;
		 this.setLayoutParams(params);
		 this.invalidate();
	}
}
