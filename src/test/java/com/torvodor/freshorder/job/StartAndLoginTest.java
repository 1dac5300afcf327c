/*
 * Starts the app from its entry activities against the local stub server: the first-run tour,
 * login and logout, choosing a server from a list, and three-step shop registration. Tests move
 * through screens with the base helpers click, type, next and waitFor, and check toasts,
 * preferences and static fields. The server test changes Constant.URL and
 * ServerSettingApplication.serverRoot, and its finally block points serverRoot back at the shared
 * server so later tests still reach it.
 */
package com.torvodor.freshorder.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.ListView;

import com.torvodor.fpf.order.common.TempletApplication;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.order.home.HomePersonalFragment;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.SaveComanyKeyActivity;
import com.torvodor.fresh.ShowCaseActivity;
import com.torvodor.freshorder.AppTestBase;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.ServerSettingApplication;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.fragment.CityDataAct;
import com.torvodor.freshorder.fragment.CurrentDistrictAct;
import com.torvodor.freshorder.fragment.ProvinceDataAct;
import com.torvodor.freshorder.fragment.RegisteShopStepOneAct;
import com.torvodor.freshorder.fragment.RegisteShopStepThreeAct;
import com.torvodor.freshorder.fragment.RegisteShopStepTwoAct;
import com.torvodor.freshorder.fragment.SucceedAct;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动、登录与退出、服务器设置、门店注册 (从应用的启动入口起, 连本机替代服务器)
 */
public class StartAndLoginTest extends AppTestBase {

	/** 首次启动显示四页导览, 划过最后一页进入首页; 以后的启动直接进首页 */
	@Test
	public void firstStartShowsTourThenHome() {
		ShowCaseActivity tour = Robolectric.buildActivity(ShowCaseActivity.class).setup().get();
		ViewPager pager = (ViewPager) tour.findViewById(R.id.act_sc_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Jumps to the last of the four pages, then drags left from 300 to 50 over 20 ms to swipe
		// past the end.
		pager.setCurrentItem(3);
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 100, 0));
		HomeOrderAct home = next(tour);
		// The tour finishes and starts nothing after home.
		assertTrue(tour.isFinishing());
		assertNull(shadowOf(tour).getNextStartedActivity());
		assertNotNull(home.findViewById(R.id.frm_bbtm_tv_txt5));

		// A second launch in the same test finishes at once and starts home directly.
		ShowCaseActivity later = Robolectric.buildActivity(ShowCaseActivity.class).setup().get();
		assertTrue(later.isFinishing());
		assertEquals(HomeOrderAct.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
	}

	/** 需登录的标签进登录页; 空账户与错密码被拦下; 登录后回到该标签; 安全退出回到登录页 */
	@Test
	public void logInFromTabAndLogOut() {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		// The fourth tab needs a login, so it opens LoginAct.
		click(home, R.id.frm_bbtm_tv_txt4);
		LoginAct login = next(home);

		logIn(login, "", "123456");
		assertEquals("请输入手机或账户！", lastToast());
		logIn(login, "demo", "");
		assertEquals("请输入账户密码！", lastToast());
		logIn(login, "demo", "wrong1");
		assertEquals("用户名或密码错误", lastToast());
		// None of the failed attempts stores a session.
		assertNull(PreferManagerUtil.getPreferString("SESSION_USER", null));

		logIn(login, "demo", "123456");
		assertTrue(login.isFinishing());
		// Passing the login result back makes home show the personal fragment for the tab that
		// asked.
		returnResult(login, home);
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomePersonalFragment);
		assertTrue(PreferManagerUtil.getPreferString("SESSION_USER", "").contains("\"loginName\":\"demo\""));
		// The stored session holds the login name but not the password text.
		assertFalse(PreferManagerUtil.getPreferString("SESSION_USER", "").contains("123456"));

		click(home, R.id.frm_ps_gb9_exit);
		ChooseDialog confirm = (ChooseDialog) ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.dlg_choose_bt1).performClick();
		// Confirming exit clears the session before LoginAct is started.
		assertNull(PreferManagerUtil.getPreferString("SESSION_USER", null));
		Activity again = next(home);
		assertTrue(again instanceof LoginAct);
	}

	/** 设置页地址点五下取服务器列表, 选中的服务器立即使用, 重启后仍用它 */
	@Test
	public void serverChosenFromListIsUsedAfterRestart() throws Exception {
		// Port 0 lets the second stub server take any free port.
		StubServer other = StubServer.start(0);
		try {
			// The list address is the second server's base URL with its FreshOrder/ path swapped
			// for the config file path.
			PreferManagerUtil.setPreferString("SERVER_LIST_URL", other.baseUrl().replace("FreshOrder/", "fpf_cfg/freshorder_url.json"));
			HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
			click(home, R.id.frm_bbtm_tv_txt4);
			LoginAct login = next(home);
			click(login, R.id.ll_img_home);
			SaveComanyKeyActivity setting = next(login);
			// The address text has to be tapped five times before the server list appears.
			for (int i = 0; i < 5; i++) {
				click(setting, R.id.tv_server_address);
			}
			ListView list = (ListView) setting.findViewById(R.id.address_list);
			waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
			// Picking row 0 switches Constant.URL right away, with no restart.
			shadowOf(list).performItemClick(0);
			assertEquals(other.baseUrl() + "jsonsrv", Constant.URL);
			// 回执等 *.do 请求 (HttpEngine) 拼在服务器根地址上
			assertEquals(other.baseUrl(), PreferManagerUtil.getPreferString("SERVER_URL_KEY", null));

			// 重启: 应用从自己的设置读服务器地址
			ServerSettingApplication.serverRoot = null;
			Constant.URL = "http://app-server.example:18010/FreshOrder/jsonsrv";
			((TempletApplication) RuntimeEnvironment.getApplication()).onCreate();
			assertEquals(other.baseUrl() + "/jsonsrv", Constant.URL);
			logIn(login, "demo", "123456");
			assertTrue(login.isFinishing());
		} finally {
			// Runs even when an assertion fails, pointing serverRoot back at the shared server
			// before the second one stops.
			ServerSettingApplication.serverRoot = "http://127.0.0.1:" + server.port();
			other.stop();
		}
	}

	/** 注册: 手机号和短信验证码, 店铺名称地址与地区, 账户与密码, 然后已登录并显示成功页 */
	@Test
	public void registerShopInThreeSteps() {
		// 本机以前注册过门店 1: 这次注册的是第一步 loadstore 给的门店
		PreferManagerUtil.setPreferString("storeId", 1);
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		click(home, R.id.frm_bbtm_tv_txt4);
		LoginAct login = next(home);
		click(login, R.id.act_login_btn_login_reg);
		RegisteShopStepOneAct one = next(login);
		type(one, R.id.frm_registeshop_edittext_mobilephone, "13800000003");
		click(one, R.id.frm_registeshop_imageview_getcode);
		// Waits until the server has a code for the number and the success toast is shown.
		waitFor(() -> server.lastSmsCode("13800000003") != null && "获取验证码成功".equals(lastToast()));

		// Types a code that cannot match: 111111 if the real code is 000000, otherwise 000000.
		type(one, R.id.frm_registeshop_edittext_code, "000000".equals(server.lastSmsCode("13800000003")) ? "111111" : "000000");
		click(one, R.id.frm_registeshop_button_next);
		waitFor(() -> "验证码错误".equals(lastToast()));
		type(one, R.id.frm_registeshop_edittext_code, server.lastSmsCode("13800000003"));
		click(one, R.id.frm_registeshop_button_next);
		waitFor(() -> shadowOf(one).peekNextStartedActivity() != null);

		RegisteShopStepTwoAct two = next(one);
		type(two, R.id.frm_registeshop_edittext_shopname, "新鲜小铺");
		click(two, R.id.frm_registeshop_edittext_addressarea);
		// The area is chosen through three list activities, and the last one finishes when a
		// district is picked.
		ProvinceDataAct province = next(two);
		pick(province, "广东省");
		CityDataAct city = next(province);
		pick(city, "广州市");
		CurrentDistrictAct district = next(city);
		pick(district, "天河区");
		assertTrue(district.isFinishing());
		// Rebuilds step two from its original intent, so the shop name typed earlier is typed
		// again along with the other fields.
		two = Robolectric.buildActivity(RegisteShopStepTwoAct.class, two.getIntent()).setup().get();
		type(two, R.id.frm_registeshop_edittext_shopname, "新鲜小铺");
		type(two, R.id.frm_registeshop_edittext_addressdetail, "体育东路1号");
		type(two, R.id.frm_registeshop_edittext_contact, "李四");
		click(two, R.id.frm_registeshop_btn_step_two);
		// An effectively final copy is needed, because two is reassigned but used inside the
		// lambda.
		RegisteShopStepTwoAct stepTwo = two;
		waitFor(() -> shadowOf(stepTwo).peekNextStartedActivity() != null);

		RegisteShopStepThreeAct three = next(two);
		type(three, R.id.frm_registeshop_edittext_username, "xinxian");
		type(three, R.id.frm_registeshop_edittext_psw, "abc123");
		// The confirmation differs from the password in one character, so the first confirm only
		// shows a toast and starts nothing.
		type(three, R.id.frm_registeshop_edittext_validate_psd, "abc124");
		type(three, R.id.frm_registeshop_edittext_telephone, "02088886666");
		type(three, R.id.frm_registeshop_edittext_email, "shop@example.com");
		click(three, R.id.frm_registeshop_btn_confirm);
		assertEquals("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4!", lastToast());
		assertNull(shadowOf(three).peekNextStartedActivity());
		type(three, R.id.frm_registeshop_edittext_validate_psd, "abc123");
		click(three, R.id.frm_registeshop_btn_confirm);
		waitFor(() -> shadowOf(three).peekNextStartedActivity() != null);

		assertTrue(next(three) instanceof SucceedAct);
		// After registration the session belongs to the new store, eid 3, not to the store 1 saved
		// earlier.
		assertTrue(PreferManagerUtil.getPreferString("SESSION_USER", "").contains("\"eid\":3"));
	}

	private static void pick(Activity area, String name) {
		ListView list = (ListView) area.findViewById(R.id.frm_area_listview);
		// Waits until the area list has loaded at least one item.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Compares the exact text of each item with name and clicks the first match.
			if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				shadowOf(list).performItemClick(i);
				return;
			}
		}
		// Reached only when no item matches name.
		throw new AssertionError("no area " + name);
	}
}
