/*
 * Base activity for the app's screens: onCreate removes the title bar and pushes the activity onto
 * the ActivityManager singleton, and subclasses then call setTorvoDorContentView, which injects
 * views via ViewUtils and can turn the window into a bottom panel. Screens pass data as a JSON
 * string in the "datas" extra: goToActivity writes it, the target reads it back with
 * getActivityParams, and backResults returns a reply that onActivityResult hands to
 * listenBackResults. Both reading paths decode through getParam into a ParamResult whose retCode
 * tells whether data arrived.
 */
package com.torvodor.fpf.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import framework.utils.ViewUtils;
import com.torvodor.fpf.util.ActivityManager;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.StringUtil;
import com.torvodor.sys.entity.SysUser;

import java.util.Iterator;
import java.util.Map;

public abstract class BaseAct extends FragmentActivity {
	private final String TAG = BaseAct.class.getName();
	/**
	 * Any value other than DIALOG_TYPE_DEFAULT makes setDialogStyle resize the window; types 1, 2
	 * and 3 are treated alike here.
	 */
	protected final int DIALOG_TYPE_DEFAULT = -1, DIALOG_TYPE_1 = 1,
			DIALOG_TYPE_2 = 2, DIALOG_TYPE_3 = 3;
	/**
	 * Passing REQUEST_CODE_DEFALUT or null to goToActivity starts the target without expecting a
	 * result.
	 */
	protected final int REQUEST_CODE_DEFALUT = -1, REQUEST_CODE_1 = 1,
			REQUEST_CODE_2 = 2, REQUEST_CODE_3 = 3, REQUEST_CODE_4 = 4;
	/** 用户参数信息 */
	protected SysUser user;

	/** 获取页面ID */
	protected abstract int getModuleId();
	
	/** 点击默认返回的操作 */
	public void goBack() {
		finish();
	}

	// 覆写onCreate方法,用于请求去标题,并登记当前活动
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before any content view is set, so subclasses have to call
		// super.onCreate before setTorvoDorContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ActivityManager.getInstance().pushActivity(this);
	}

	/**
	 * 加载页面
	 * 
	 * @param layoutResID
	 *            页面布局
	 * @param dialogType
	 *            页面类型,是否为对话框样
	 */
	protected void setTorvoDorContentView(int layoutResID, int dialogType) {
		super.setContentView(layoutResID);
		ViewUtils.inject(this);
		setDialogStyle(dialogType);
	}

	protected void setTorvoDorContentView(View view, int dialogType) {
		super.setContentView(view);
		ViewUtils.inject(this);
		setDialogStyle(dialogType);
	}

	/**
	 * 重新设置视图的宽高以及样式信息
	 * 
	 * @param dialogType
	 */
	private void setDialogStyle(int dialogType) {
		// Example: a 1920 px tall display gives a window 1152 px high (1920 * 0.6, truncated),
		// full width and pinned to the bottom; the decor padding is cleared so the panel reaches
		// the screen edges.
		if (dialogType != DIALOG_TYPE_DEFAULT) {
			Window window = getWindow();
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams params = window.getAttributes();

			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = windowManager.getDefaultDisplay();

			int height = display.getHeight();
			params.width = LayoutParams.MATCH_PARENT;
			params.height = (int) (height * 0.6);
			params.gravity = Gravity.BOTTOM;
			window.setAttributes(params);
		}
	}

	/**
	 * 跳转到指定界面
	 * 
	 * @param classs
	 *            目标类
	 * @param params
	 *            信息参数
	 * @param reqeustCode
	 *            响应方式
	 */
	public void goToActivity(Class<?> classs, Object params,
			Integer reqeustCode) {
		Intent intent = new Intent();
		intent.setClass(this, classs);
		// A Map has its custom-object values converted first, in place, so the caller's own map is
		// changed before the whole object is serialized.
		if (params != null) {
			paraObjInMapToJson(params);
			intent.putExtra("datas", JsonUtil.javaBeanToJson(params));
		}
		// null and -1 both mean no result is expected; any other code goes to
		// startActivityForResult so onActivityResult fires on return.
		if (reqeustCode == null || reqeustCode == REQUEST_CODE_DEFALUT) {
			startActivity(intent);
		} else {
			startActivityForResult(intent, reqeustCode);
		}
	}

	/**
	 * 对象是Map时,其中的数据需要单独进行转化,其中map对应的类型都需要为非JAVA对象
	 * 
	 * @param datas
	 */
	@SuppressWarnings("unchecked")
	private void paraObjInMapToJson(Object datas) {
		// Values whose class name starts with java.lang. or java.util.Date, such as String,
		// Integer or Date, stay as they are; any other value, e.g. a bean, is replaced by its JSON
		// string so it nests as text inside the outer JSON.
		if (datas != null && datas instanceof Map<?, ?>) {
			Map<Object, Object> map = (Map<Object, Object>) datas;
			Iterator<Object> keysIt = map.keySet().iterator();
			while (keysIt.hasNext()) {
				Object key = keysIt.next();
				Object value = map.get(key);
				if (value != null) {
					Class class1 = value.getClass();
					if (!class1.isPrimitive()
							&& !class1.getName().startsWith("java.lang.")
							&& !class1.getName().startsWith("java.util.Date")) {
						map.put(key, JsonUtil.javaBeanToJson(value));
					}
				}
			}
			LogUtil.dBug(TAG, "处理后的Map为:" + map.toString());
		}
	}

	/*** 获取传递数据请求 */
	public ParamResult getActivityParams() {
		Intent intent = getIntent();
		return getParam(intent);

	}

	/***
	 * 供子类调用传递返回参数信息
	 * 
	 * @param datas
	 */
	public void backResults(Object datas) {
		// With null data no result is set, so the caller gets whatever result was set earlier, by
		// default RESULT_CANCELED; finish runs either way.
		if (datas != null) {
			Intent intent = new Intent();
			intent.putExtra("datas", JsonUtil.javaBeanToJson(datas));
			setResult(Activity.RESULT_OK, intent);
		}
		finish();
	}

	/**子类不用实现此方法时返回信息不需要做校验信息*/
	protected void listenBackResults(int requestCode, ParamResult result) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every return is forwarded regardless of resultCode, so a cancelled child with no intent
		// arrives as retCode 10 in listenBackResults.
		listenBackResults(requestCode, getParam(data));
	}

	/***
	 * 解析反回数据信息
	 * 
	 * @param intent
	 * @return
	 */
	private ParamResult getParam(Intent intent) {
		// retCode stays 0 when data is present; 10 means no intent, 11 an empty "datas" extra
		// (which is still stored), and -1 a failure while reading.
		ParamResult result = new ParamResult();
		String datas = null;
		try {
			if (intent == null) {
				result.setRetCode(10);
			} else {
				datas = intent.getStringExtra("datas");
				if (StringUtil.isEmpty(datas)) {
					result.setRetCode(11);
				}
				result.setJsonParamStr(datas);
			}
		} catch (Exception e) {
			result.setRetCode(-1);
			LogUtil.e(TAG, e, "获取返回结构异常:\n参数", datas);
		}
		return result;
	}
}
