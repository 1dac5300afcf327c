package com.torvodor.freshorder.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.AppTestBase;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.RetrievePasswordGetSmsCodeFragment;
import com.torvodor.freshorder.fragment.RetrievePasswordSetPasswordFragment;
import com.torvodor.freshorder.fragment.SucceedAct;
import com.torvodor.sys.entity.SysUser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 登录页的忘记密码: 手机号、短信验证码、新密码, 然后以新密码登录 (两个界面在 HomeActivity 里)
 */
public class RetrievePasswordTest extends AppTestBase {

	static final String PHONE = "13800000001";

	/** 登录页点忘记密码, 返回打开的重置密码界面 */
	static View forgotPassword(HomeActivity[] host) {
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		click(login, R.id.act_login_btn_forgetpass);
		host[0] = next(login);
		return HomeActivityShellTest.top(host[0], RetrievePasswordGetSmsCodeFragment.class).getView();
	}

	static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/** 点击并等到出现提示 */
	static String clickForToast(View v) {
		// Clear old toasts first, so an earlier toast is not taken as this click's answer.
		ShadowToast.reset();
		v.performClick();
		waitFor(() -> lastToast() != null);
		return lastToast();
	}

	/** 输入手机号取验证码, 返回服务器发出的验证码 */
	static String smsCode(View get, String phone) {
		type(get, R.id.act_login_et_login_name, phone);
		assertEquals("获取验证码成功", clickForToast(get.findViewById(R.id.frm_registeshop_imageview_getcode)));
		// The server keeps the last code it issued for each phone, which stands in for reading the
		// SMS.
		return server.lastSmsCode(phone);
	}

	@Test
	public void forgotPasswordResetsAndLogsInWithTheNewOne() throws Exception {
		HomeActivity[] host = new HomeActivity[1];
		View get = forgotPassword(host);
		String code = smsCode(get, PHONE);
		// Type a code that is surely wrong: "111111" if the real code happens to be "000000",
		// otherwise "000000".
		type(get, R.id.act_forget_password_et_login_code, "000000".equals(code) ? "111111" : "000000");
		assertEquals("验证码错误", clickForToast(get.findViewById(R.id.frm_registeshop_button_next)));
		type(get, R.id.act_forget_password_et_login_code, code);
		// No toast is awaited here. The next step expects the set-password fragment to be on top.
		get.findViewById(R.id.frm_registeshop_button_next).performClick();

		View set = HomeActivityShellTest.top(host[0], RetrievePasswordSetPasswordFragment.class).getView();
		type(set, R.id.frm_retrieve_new_psd, "654321");
		type(set, R.id.frm_retrieve_new_psd_again, "654320");
		assertEquals("两次输入的密码不一致", clickForToast(set.findViewById(R.id.frm_set_psd)));
		type(set, R.id.frm_retrieve_new_psd_again, "654321");
		set.findViewById(R.id.frm_set_psd).performClick();
		assertEquals(SucceedAct.class.getName(), HomeActivityShellTest.started(host[0]));
		SucceedAct done = next(host[0]);
		assertEquals("密码重置成功!", ((TextView) done.findViewById(R.id.frm_succeed_text)).getText().toString());

		// The reset left a session behind: the stored session user is demo of store 1.
		SysUser user = (SysUser) PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
		assertEquals("demo", user.getLoginName());
		assertEquals(1, (int) user.getId().getEid());
		// The login goes straight to the server. retCode 0 shows the new password "654321" is now
		// the one it accepts.
		assertTrue(OrdersReturnsReceiptsTest.send("login", "{\"loginName\":\"demo\",\"password\":\"654321\"}").contains("\"retCode\":0"));
	}
}
