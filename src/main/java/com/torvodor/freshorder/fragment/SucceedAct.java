/*
 * Shows a shared success screen whose title, message and button label depend on the static fratype
 * that the previous screen set. Types 1 to 3 count as account changes and send the user back to
 * the personal-center tab; every other type goes to the home tab. Both the button and the back key
 * take the same route and close this screen.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.Base;

import framework.utils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 操作成功界面: 修改密码、店铺信息、手机号码, 注册店铺及重置密码成功后显示
 */
public class SucceedAct extends OrderBaseAct {

	/** 成功类型: 1修改密码 2修改店铺信息 3修改手机号码 4注册店铺 5重置密码 */
	public static int fratype = 0;

	@ViewInject(R.id.frm_succeed_text)
	private TextView frm_succeed_text;
	@ViewInject(R.id.frm_succeed_button)
	private Button frm_succeed_button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_succeed, -1);
		initUI();
	}

	private void initUI() {
		String title;
		String text;
		// Read only once, when the screen is built, so fratype must be set before this activity
		// starts; unknown values fall back to a generic success text.
		switch (fratype) {
		case 1:
			title = "修改密码";
			text = "密码修改成功!";
			break;
		case 2:
			title = "修改店铺信息";
			text = "店铺信息修改成功!";
			break;
		case 3:
			title = "修改手机号码";
			text = "手机号码修改成功!";
			break;
		case 4:
			title = "注册店铺";
			text = "恭喜您, 店铺注册成功!";
			break;
		case 5:
			title = "找回密码";
			text = "密码重置成功!";
			break;
		default:
			title = "操作成功";
			text = "操作成功!";
			break;
		}
		Base.getInstance().initHeadView(this, title, true, true, null, null);
		frm_succeed_text.setText(text);
		// The button label follows the same 1 to 3 check that goBackHome uses to pick a tab.
		frm_succeed_button.setText(isAccountChange() ? "返回个人中心" : "开始订货");
		frm_succeed_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBackHome();
			}
		});
	}

	/** 是否为个人中心里的修改操作 */
	private boolean isAccountChange() {
		// True only for 1, 2 and 3; for example 4 (store registration) gives false.
		return fratype >= 1 && fratype <= 3;
	}

	/**
	 * 回到首页: 修改操作回到个人中心页签, 注册和重置密码回到主页
	 */
	private void goBackHome() {
		Map<String, String> param = new HashMap<String, String>();
		// Passes the tab index as a string under "menuIndex", the key HomeOrderAct is opened with.
		param.put("menuIndex", isAccountChange() ? String.valueOf(HomeOrderAct.MENU_INDEX_PERSOIN)
				: String.valueOf(HomeOrderAct.MENU_INDEX_HOME));
		goToActivity(HomeOrderAct.class, param, -1);
		// Closes this screen after starting the home screen, so back does not return to it.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back behaves like the button, instead of simply closing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackHome();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getModuleId() {
		return 0;
	}
}
