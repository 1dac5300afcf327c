/*
 * Plain holder of dialog settings: public mutable fields carry the list content, dialog type,
 * selected position, texts, position, direction and width ratio, and the static constants give
 * values for the type, direction and portions fields.
 */
package com.torvodor.freshorder.dialog.bean;

import java.util.ArrayList;

/**
 * DialogParam
 */
public class DialogParam {
	/** 内容 */
	public ArrayList<String> alist_content = new ArrayList<String>();
	/** 对话框类别 */
	public int type;
	
	/** 显示类别(数字)*/
	public int ordertype;
	
	/** 选中位置 */
	public int selPos;
	/** 显示内容 */
	public String txt_content;
	/** 显示标题 */
	public String title;
	/** 显示取消按钮文字 */
	public String btn_txt_cancle;
	/** 显示确定按钮文字 */
	public String btn_txt_ok;
	/** 弹框的x坐标如果为-1则取默认值 */
	public int x;
	/** 弹框的y坐标如果为-1则取默认值 */
	public int y;
	public int direction;
	/** 显示占屏幕的比例 */
	public Float portions;
	
	/**
	 * Defaults to true, so the flag stays set unless a caller clears it.
	 */
	public boolean showVender = true;
	
	/** type--0 : 无标题,确定,取消, 适用于menu,确定,取消 */
	public static final int TYPE_NO_TITLE_OK_CANCLE = 0;
	/** type--1 : 无标题,取消, 适用于menu,取消 */
	public static final int TYPE_NO_TITLE_CANCLE = 1;
	/** type--2 : 有标题,列表 */
	public static final int TYPE_TITLE_LIST_VIEW = 2;
	/** type--3 : 选项 */
	public static final int TYPE_OPTION = 3;
	/** type--4 : 选项 */
	public static final int TYPE_OPTION_2 = 4;
	/** type--1 : 无标题,取消,ListMenu */
	public static final int TYPE_MENU = 1;
	/**
	 * Numeric values are shared: TYPE_MENU equals TYPE_NO_TITLE_CANCLE (1) and TYPE_MENU_2 equals
	 * TYPE_TITLE_LIST_VIEW (2), so code comparing type cannot tell either pair apart.
	 */
	public static final int TYPE_MENU_2 = 2;
	public static final int TYPE_LETTER_SORT = 5;
	
	/**
	 * Direction values count from 3 and overlap numerically with the type constants, so they are
	 * only meaningful for the direction field.
	 */
	public static final int DIRECTION_BOTTOM = 3;
	public static final int DIRECTION_MIDDLE = 4;
	public static final int DIRECTION_LEFTTOP = 5;	
	
	/** 宽占屏幕百分比 */
	public static final Float PORTIONS_HALF = Float.valueOf(0.5f);
	/** 宽占屏幕百分比 */
	public static final Float PORTIONS_HALF_MORE = Float.valueOf(0.65f);
	/** 宽占屏幕百分比 */
	public static final Float PORTIONS_WIDTH = Float.valueOf(0.80f);
	
}
