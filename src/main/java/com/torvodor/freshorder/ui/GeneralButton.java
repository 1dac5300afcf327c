/*
 * Wraps the general_button layout in a FrameLayout and keeps references to its two images and two
 * text views. The constructor reads android:src and android:text from the XML attributes to fill
 * the left icon and title. The public setters then adjust colours, sizes, margins, height and
 * background of the inner views, converting dip values with CodeUtil.dip2px.
 */
package com.torvodor.freshorder.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.CodeUtil;

/**
 * 通用菜单按钮: 左侧图标和标题, 右侧内容文字和箭头, 由general_button布局生成.
 * 布局中的 android:text 为左侧标题, android:src 为左侧图标
 */
public class GeneralButton extends FrameLayout {

	RelativeLayout layout;
	ImageView img_left;
	public TextView txt_left;
	public TextView txt_right;
	ImageView img_right;

	public GeneralButton(Context context) {
		this(context, null);
	}

	public GeneralButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this view as root but without attaching gives the layout FrameLayout
		// params; the layout is added only at the end of the constructor.
		layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.general_button, this, false);
		img_left = (ImageView) layout.findViewById(R.id.gnrl_img_left);
		txt_left = (TextView) layout.findViewById(R.id.gnrl_txt_left);
		txt_right = (TextView) layout.findViewById(R.id.gnrl_txt_right);
		img_right = (ImageView) layout.findViewById(R.id.gnrl_img_right);
		// 属性数组需按属性id升序: src < text
		TypedArray array = context.obtainStyledAttributes(attrs, new int[] { android.R.attr.src, android.R.attr.text });
		// Index 0 is android.R.attr.src in the attribute array; when it is absent the left image
		// keeps the visibility set in the layout.
		Drawable left = array.getDrawable(0);
		if (left != null) {
			img_left.setImageDrawable(left);
			img_left.setVisibility(View.VISIBLE);
		}
		// Index 1 is android.R.attr.text; when it is absent the title keeps the layout's own text.
		CharSequence title = array.getText(1);
		if (title != null) {
			txt_left.setText(title);
		}
		// The TypedArray must be recycled once it has been read and not used afterwards.
		array.recycle();
		addView(layout);
	}

	public TextView getTxt_left() {
		return txt_left;
	}

	public TextView getTxt_right() {
		return txt_right;
	}

	public ImageView getImg_right() {
		return img_right;
	}

	/** 是否显示右侧箭头 */
	public void setImg_rightShow(boolean show) {
		img_right.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	public void setTxt_leftColor(int color) {
		txt_left.setTextColor(color);
	}

	/** 左侧标题字体大小(dip) */
	public void setTxt_leftSzie(int size) {
		// The size is in dip, so 16 means 16dp at any screen density.
		txt_left.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	public void setTxt_rightColor(int color) {
		txt_right.setTextColor(color);
	}

	/** 右侧内容字体大小(dip) */
	public void setTxt_rightSzie(int size) {
		txt_right.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
	}

	/** 去掉按钮背景 */
	public void setGeneralButtonBgNull() {
		// The outer frame and the inflated layout can each carry a background, so both are
		// cleared.
		setBackgroundDrawable(null);
		layout.setBackgroundDrawable(null);
	}

	/**
	 * 设置按钮高度
	 * @param hight 高度(dip)
	 * @param layoutType 布局参数类型(1线性 2相对 3帧布局)
	 */
	public void setGeneralButtonHight(int hight, int layoutType) {
		// These are the params created at inflation; for example, 48 dip at density 2.0 gives 48 *
		// 2 + 0.5 = 96.5, which becomes 96 pixels.
		ViewGroup.LayoutParams params = layout.getLayoutParams();
		params.height = CodeUtil.dip2px(getContext(), hight);
		layout.setLayoutParams(params);
	}

	/**
	 * 设置左侧标题的外边距(dip)
	 * @param layoutType 布局参数类型
	 */
	public void setTxt_leftMargins(int left, int top, int right, int bottom, int layoutType) {
		// The cast requires the title's layout params to support margins; each margin is converted
		// from dip on its own.
		MarginLayoutParams params = (MarginLayoutParams) txt_left.getLayoutParams();
		params.setMargins(CodeUtil.dip2px(getContext(), left), CodeUtil.dip2px(getContext(), top),
				CodeUtil.dip2px(getContext(), right), CodeUtil.dip2px(getContext(), bottom));
		txt_left.setLayoutParams(params);
	}

	/** 左侧标题宽度随内容 */
	public void settxt_leftLenth() {
		ViewGroup.LayoutParams params = txt_left.getLayoutParams();
		// Only the width changes; the new params take effect on the next layout pass.
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		txt_left.setLayoutParams(params);
	}

	/** 设置右侧内容的外边距(dip) */
	public void settxt_rightLenth(int left, int top, int right, int bottom) {
		// Each margin is converted from dip to pixels on its own before being applied to the
		// right-hand text.
		MarginLayoutParams params = (MarginLayoutParams) txt_right.getLayoutParams();
		params.setMargins(CodeUtil.dip2px(getContext(), left), CodeUtil.dip2px(getContext(), top),
				CodeUtil.dip2px(getContext(), right), CodeUtil.dip2px(getContext(), bottom));
		txt_right.setLayoutParams(params);
	}
}
