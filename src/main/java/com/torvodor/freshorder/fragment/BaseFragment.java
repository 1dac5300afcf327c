/*
 * Gives every fragment default hooks: a key handler that leaves every key unhandled, an empty
 * data-release step that onDestroy runs, an empty response handler, and network errors passed to a
 * shared handler tagged with TAG.
 */
package com.torvodor.freshorder.fragment;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.torvodor.freshorder.util.Base;

/**
 * 所有Fragment的基类: 接收宿主转来的按键事件和网络请求结果
 */
public abstract class BaseFragment extends Fragment implements Response.Listener, Response.ErrorListener {

	public String TAG = "BaseFragment";

	/**
	 * 按键事件, 返回true表示已处理
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 释放界面占用的数据
	 */
	public void freeMemery() {
	}

	@Override
	public void onResponse(Object response) {
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Base.getInstance().onErrorResponse(TAG, volleyError);
	}

	@Override
	public void onDestroy() {
		// Runs before the superclass teardown, so a subclass releases its data before the
		// platform's own destroy steps.
		freeMemery();
		super.onDestroy();
	}
}
