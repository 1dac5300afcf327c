/*
 * Converts between view ids and their resource entry names, and between dp, px and sp using the
 * display metrics of TempletApplication.getInstance_2(). Also reads the text from text views.
 */
package com.torvodor.freshorder.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torvodor.fpf.order.common.TempletApplication;

/**
 * 页面元素工具类
 *
 */
public class ElementUtil {

	/**
	 * 由元素ID变成元素的DatabaseName
	 * 必须满足et_或tv_开头(tv_字段名)
	 */
	public static String getFieldNameById(Context context, int id) {
		// getResourceName gives a name such as package:id/et_price. The part after the first slash
		// is kept and the et_ or tv_ prefix is removed, giving "price". A bare "tv_", or any other
		// prefix, yields null.
		String temp = context.getResources().getResourceName(id);
		String r = null;
		if (temp != null) {
			String _r = temp.substring(temp.indexOf("/") + 1);
			if(_r != null){
				if(_r.length() > 3 &&(_r.startsWith("et_") || _r.startsWith("tv_"))){
					r = _r.substring(3);
				}
			}
		}
		return r;
	}
	public static int dp2Px(float dpValue) {
		final float scale = TempletApplication.getInstance_2().getResources()
				.getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 is 27.5, which becomes 28.
		return (int) (dpValue * scale + 0.5f);
	}
	  //按照手机的分辨率从px(像素)的单位转成sp  
	public static int px2sp(float pxValue) {  
        // scaledDensity includes the user's font size setting, so the same px value can give
        // different sp values on the same device.
        final float fontScale = TempletApplication.getInstance_2().getResources().getDisplayMetrics().scaledDensity;  
        return (int) (pxValue / fontScale + 0.5f);  
    } 
	public static int dip2px(float dpValue) {
		final float scale = TempletApplication.getInstance_2().getResources()
				.getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 由元素ID返回元素名，如tv_salesfullname
	 */
	public static String getELNameById(Activity _this,Integer elId) {
		String _r = null;
		if(elId != null && elId.intValue() != -1){
			try{
				String _temp = _this.getResources().getResourceName(elId);
				_r = _temp.substring(_temp.lastIndexOf("/") + 1);
			}catch (Exception e) {
				e.printStackTrace();
			}

		}
		return _r;
	}

	/**
	 * 由元素名返回元素ID
	 */
	public static Integer getIdByELName(Activity _this,String elName) {
		// -1 comes back only for a null or empty name. getIdentifier returns 0 for an unknown
		// name, so callers must treat both -1 and 0 as not found.
		Integer _r = -1;
		if(elName != null && !"".equals(elName)){
			try{
				_r = _this.getResources().getIdentifier(elName, "id", _this.getPackageName());
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return _r;
	}

	/**
	 * 可传EditText或TextView
	 */
	public static String getVal(View view) {
		String re = null;
		// EditText is checked first even though it extends TextView. Both branches read the same
		// text, and any other kind of view gives null.
		if (view instanceof EditText) {
			re = ((EditText) view).getText().toString();
		} else if (view instanceof TextView) {
			re = ((TextView) view).getText().toString();
		}
		return re;
	}


}
