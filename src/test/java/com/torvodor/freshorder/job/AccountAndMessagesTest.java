/*
 * Robolectric tests that drive the personal-centre screens against the server that the base class
 * exposes as server. They cover password and phone changes, shop details with area, photo and map
 * address, the about page and upgrades, messages and their settings, and a user who is logged out.
 * Each test seeds state, clicks through real activities, then checks toasts, started intents, view
 * text, preferences and the server's store. The private helpers wrap the repeated steps: submit
 * clears the toast before its click, pick walks one level of the area chain, and open builds the
 * started activity while keeping its controller.
 */
package com.torvodor.freshorder.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.SetMessageActivity;
import com.torvodor.fresh.StroeMarkActivity;
import com.torvodor.freshorder.AppTestBase;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.dialog.ChooseDialog;
import com.torvodor.freshorder.fragment.AboutEnterPriseAct;
import com.torvodor.freshorder.fragment.CityDataAct;
import com.torvodor.freshorder.fragment.CurrentDistrictAct;
import com.torvodor.freshorder.fragment.MyAboutAct;
import com.torvodor.freshorder.fragment.MyChangePasswordAct;
import com.torvodor.freshorder.fragment.MyChangeShopInfoAct;
import com.torvodor.freshorder.fragment.MyChangepPhonenumberAct;
import com.torvodor.freshorder.fragment.MyMessageAct;
import com.torvodor.freshorder.fragment.NoticeDetailAct;
import com.torvodor.freshorder.fragment.ProvinceDataAct;
import com.torvodor.freshorder.fragment.SucceedAct;
import com.torvodor.freshorder.message.sqlite.MessageInfo;
import com.torvodor.freshorder.message.sqlite.MessageService;
import com.torvodor.freshorder.util.Base;
import com.torvodor.sys.entity.SysUser;
import com.torvodor.sys.entity.SysUserId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 个人中心 (我的) 的任务: 修改密码、手机号、门店资料, 关于与升级, 消息与消息设置, 用户校验
 */
public class AccountAndMessagesTest extends AppTestBase {

	@Test
	public void changePasswordThenLogInWithIt() {
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_ps_gb9_mpwd);
		MyChangePasswordAct act = next(home);
		// 原密码不对: 服务器拒绝, 留在本页
		changePassword(act, "1234567", "654321");
		assertEquals("原密码不正确", lastToast());
		// Peeking leaves the intent queue untouched, so the later next(act) still finds the
		// activity started by the successful change.
		assertNull(shadowOf(act).peekNextStartedActivity());

		changePassword(act, "123456", "654321");
		SucceedAct ok = next(act);
		assertEquals("密码修改成功!", text(ok, R.id.frm_succeed_text));
		// A fresh login screen, built after the change, proves the server now accepts the new
		// password and not only that the success page appeared.
		LoginAct login = Robolectric.buildActivity(LoginAct.class).setup().get();
		type(login, R.id.act_login_et_login_name, "demo");
		type(login, R.id.act_login_et_login_password, "654321");
		submit(login, R.id.act_login_btn_login);
		assertEquals(HomeOrderAct.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changePhoneWithSmsCode() {
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_ps_gb9_mphone);
		MyChangepPhonenumberAct act = next(home);
		// The old number shown here comes from the logged-in session, and the same number is used
		// below to fetch the code the server sent.
		assertEquals("13800000001", text(act, R.id.frm_mychangephone_edittext_ophone));
		type(act, R.id.frm_mychangephone_edittext_nphone, "13900000009");
		// The toast is cleared so the wait below ends only on the toast raised by the send-code
		// click, not on one left over from login.
		ShadowToast.reset();
		click(act, R.id.frm_mychangephone_imageview_code);
		waitFor(() -> lastToast() != null);
		String code = server.lastSmsCode("13800000001");
		assertNotNull(code);
		// 验证码不对: 服务器拒绝
		type(act, R.id.frm_mychangephone_edittext_code, code.equals("000000") ? "111111" : "000000");
		submit(act, R.id.frm_mychangephone_button_confirm);
		assertEquals("验证码错误", lastToast());

		type(act, R.id.frm_mychangephone_edittext_code, code);
		submit(act, R.id.frm_mychangephone_button_confirm);
		SucceedAct ok = next(act);
		assertEquals("手机号码修改成功!", text(ok, R.id.frm_succeed_text));
		// Besides the success page, the stored session user must already carry the new number, so
		// later screens read it without asking the server again.
		SysUser user = (SysUser) PreferManagerUtil.getPreferObj("SESSION_USER", SysUser.class);
		assertEquals("13900000009", user.getMobilePhone());
	}

	@Test
	public void changeShopInfoWithAreaAndPhoto() {
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_ps_gb9_mstore);
		ActivityController<MyChangeShopInfoAct> ctl = open(home);
		MyChangeShopInfoAct act = ctl.get();
		// The shop name is filled in from the server after the page opens, so typing before it
		// arrives would be overwritten.
		waitFor(() -> text(act, R.id.frm_mychangeshopinfo_edittext_shopname).length() > 0);
		type(act, R.id.frm_mychangeshopinfo_edittext_shopname, "新名字鲜果店");

		// 地区: 省 → 市 → 区
		click(act, R.id.frm_mychangeshopinfo_text_area);
		ProvinceDataAct province = next(act);
		// 音量等别的键照常交给系统
		assertFalse(province.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		CityDataAct city = pick(province);
		CurrentDistrictAct district = pick(city);
		pick(district);
		// The expected area text is built from the static fields that the area pages set while
		// picking, in the form province-city-district.
		String area = ProvinceDataAct.mCurrentProviceName + "-" + ProvinceDataAct.mCurrentCityName + "-"
				+ ProvinceDataAct.mCurrentDistrictName;
		// The area text is checked only after pause and resume, so the screen is expected to take
		// up the picked area when it returns to the front while keeping the name typed before.
		ctl.pause().resume();
		assertEquals(area, text(act, R.id.frm_mychangeshopinfo_text_area));
		assertEquals("新名字鲜果店", text(act, R.id.frm_mychangeshopinfo_edittext_shopname));

		// 头像: 相册选图, 裁剪, 显示
		click(act, R.id.frm_mychangeshopinfo_image_photo);
		AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button of the photo chooser is the one that leads to the gallery; the main
		// looper is then idled so the started intent is recorded.
		choose.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent pick = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answering the pick with a content URI makes the screen start a crop, and the crop result
		// carries the bitmap in the "data" extra, which then shows in the photo view.
		shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		Intent crop = shadowOf(act).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(act).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertNotNull(((ImageView) act.findViewById(R.id.frm_mychangeshopinfo_image_photo)).getDrawable());

		submit(act, R.id.frm_mychangeshopinfo_button_confirm);
		SucceedAct ok = next(act);
		assertEquals("店铺信息修改成功!", text(ok, R.id.frm_succeed_text));
		assertEquals("新名字鲜果店", Session.getInstance().getUser().getVenderName());
		// Only the start of the address is compared because the saved address is the picked area
		// followed by further text.
		assertTrue(Session.getInstance().getUser().getAddress().startsWith(area));
		click(ok, R.id.frm_succeed_button);
		HomeOrderAct back = next(ok);
		assertEquals("新名字鲜果店", text(back, R.id.frm_ps_txt_name));
	}

	/** 地图标注: 显示门店的位置和地址, 确定交回改过的地址, 确认修改把它存到服务器 */
	@Test
	public void shopMarkReturnsAddressThatIsSaved() {
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_ps_gb9_mstore);
		ActivityController<MyChangeShopInfoAct> ctl = open(home);
		MyChangeShopInfoAct act = ctl.get();
		waitFor(() -> text(act, R.id.frm_mychangeshopinfo_edittext_shopname).length() > 0);
		click(act, R.id.rellayout_info_baiduAddr);
		StroeMarkActivity mark = next(act);
		assertEquals("纬度: 23.13  经度: 113.32", text(mark, R.id.act_storemark_text_position));
		assertEquals("广州市天河区体育西路100号", text(mark, R.id.act_storemark_edittext_address));
		type(mark, R.id.act_storemark_edittext_address, "广州市天河区体育西路102号");
		click(mark, R.id.act_storemark_button_confirm);
		// The shop screen is paused while the map screen hands back its result and resumed
		// afterwards, in the same order as a real return from another activity.
		ctl.pause();
		returnResult(mark, act);
		ctl.resume();
		// 等到本测试的请求都已答复 (之前测试取消的不算): 回到本页时若又从服务器读门店资料, 标注的地址就被盖掉
		RequestQueue queue = Base.getInstance().getRequestQueue();
		// cancelAll is used only to count: the filter returns false for every request, since
		// pending[0]++ < 0 is checked when the count is 0 or more, so nothing is cancelled;
		// requests already cancelled are skipped by the first test, and the wait ends when the
		// count stays at 0.
		waitFor(() -> {
			int[] pending = {0};
			queue.cancelAll(request -> !request.isCanceled() && pending[0]++ < 0);
			return pending[0] == 0;
		});
		submit(act, R.id.frm_mychangeshopinfo_button_confirm);
		// The address typed on the map screen must reach the server's store of shop 1, and the
		// longitude shown there must be saved too.
		assertEquals("广州市天河区体育西路102号", server.store().store(1).str("baiduAddr"));
		assertEquals(113.32, server.store().store(1).dbl("longitude", 0), 0);
	}

	@Test
	public void aboutShowsVersionAndCompanyPage() throws Exception {
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_ps_gb9_about);
		MyAboutAct about = next(home);
		waitFor(() -> about.findViewById(R.id.ll_serverArea).getVisibility() == View.VISIBLE);
		// 与服务器版本相同: 首页不询问升级, 关于页只显示当前版本
		assertFalse(ShadowDialog.getLatestDialog() instanceof ChooseDialog);
		assertEquals("当前版本 : V 1.0.0", text(about, R.id.tv_serverVersion));
		assertEquals(View.GONE, about.findViewById(R.id.tv_upgrade).getVisibility());

		click(about, R.id.frm_about_enterprise);
		AboutEnterPriseAct page = next(about);
		String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_about_enterprise)).getLastLoadedUrl();
		// The page URL is read over the network here to prove the about page points at a real page
		// served with the company text.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("生鲜订货演示公司"));
		}
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() {
		// The installed package is given a version lower than the server's, so home opens the
		// upgrade dialog on start and the about page offers the upgrade.
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		info.versionName = "0.9.0";
		HomeOrderAct home = homeLoggedIn();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ChooseDialog);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("最新版本 1.0.0", ((TextView) ask.findViewById(R.id.dlg_choose_text)).getText().toString());
		// The first button of the choose dialog accepts the upgrade and must start the installer.
		ask.findViewById(R.id.dlg_choose_bt1).performClick();
		assertInstallerStarted(home);

		click(home, R.id.frm_ps_gb9_about);
		MyAboutAct about = next(home);
		waitFor(() -> about.findViewById(R.id.ll_serverArea).getVisibility() == View.VISIBLE);
		assertTrue(text(about, R.id.tv_serverVersion).startsWith("已有新版本"));
		assertEquals(View.VISIBLE, about.findViewById(R.id.tv_upgrade).getVisibility());
		click(about, R.id.tv_upgrade);
		assertInstallerStarted(about);
	}

	@Test
	public void messagesListFilterReadAndNotice() {
		MessageService ms = new MessageService(RuntimeEnvironment.getApplication());
		ms.insertMessageInfo(message(0, "订单", "您的订单已审核", "2024-02-01 10:00:00"));
		ms.insertMessageInfo(message(1, "公告", "明日停止配送", "2024-02-02 10:00:00"));
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_ps_gb9_mymessage);
		MyMessageAct act = next(home);
		// The pull-to-refresh wrapper is unwrapped to reach the ListView that holds the adapter.
		ListView list = ((com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView) act.findViewById(R.id.plv_msglist))
				.getRefreshableView();
		assertEquals(2, list.getAdapter().getCount());
		// Both seeded messages have status 0 and count as unread, so the badge on the home tab
		// shows 2.
		assertEquals("2", text(home, R.id.frm_bbtm_tv_txt4_msgnum));

		// 只看公告消息
		click(act, R.id.frm_msg_lyt_msg);
		ListView types = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_lv_listview);
		// Four rows are laid out in the type dialog, so every type is offered, not only those that
		// have messages.
		assertEquals(4, types.getChildCount()); // 四种类型都显示在框里
		// Picking row 1 leaves one message in the list, the one seeded with type 1.
		types.performItemClick(null, 1, 1);
		assertEquals(1, list.getAdapter().getCount());

		// 打开公告: 标记已读, 首页角标随之减少
		list.performItemClick(null, 0, 0);
		NoticeDetailAct detail = next(act);
		assertEquals("公告", text(detail, R.id.header_tv_title));
		assertEquals("明日停止配送", text(detail, R.id.tv_notice_content));
		assertEquals(1, ms.getUnreadMessageInfoCount());
		// The home badge is updated through the main looper, so it is idled before the badge is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("1", text(home, R.id.frm_bbtm_tv_txt4_msgnum));

		// 全部标为已读
		click(act, R.id.tv_allMessMarkRead);
		// The first button of the confirm dialog marks every message read; afterwards the badge is
		// hidden rather than showing 0.
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_choose_bt1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, ms.getUnreadMessageInfoCount());
		assertEquals(View.GONE, home.findViewById(R.id.frm_bbtm_tv_txt4_msgnum).getVisibility());
	}

	/** 上拉取第二页后点一条消息, 列表不重复 */
	@Test
	public void messagesSecondPageIsOpenedOnce() {
		MessageService ms = new MessageService(RuntimeEnvironment.getApplication());
		// Eleven messages are seeded with times from the 10th to the 20th, one more than the first
		// page holds.
		for (int i = 10; i <= 20; i++) {
			ms.insertMessageInfo(message(1, "公告", "公告" + i, "2024-02-" + i + " 10:00:00"));
		}
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_ps_gb9_mymessage);
		MyMessageAct act = next(home);
		ListView list = OrdersReturnsReceiptsTest.list(act.getWindow().getDecorView(), R.id.plv_msglist);
		// The first page holds 10 rows; pulling up loads the eleventh.
		assertEquals(10, list.getAdapter().getCount());
		OrdersReturnsReceiptsTest.pull(list, false);
		assertEquals(11, list.getAdapter().getCount());
		// Position 10 is the last row after paging, and it must show the message from the 10th,
		// the earliest time, so the list runs from newest to oldest.
		list.performItemClick(null, 10, 10);
		assertEquals("公告10", text(next(act), R.id.tv_notice_content));
		// The count stays at 11 after opening the row, so opening a message does not add rows
		// again.
		assertEquals(11, list.getAdapter().getCount());
	}

	@Test
	public void messageSettingsSwitchesQuietHoursAndClear() {
		new MessageService(RuntimeEnvironment.getApplication()).insertMessageInfo(message(1, "公告", "内容", "2024-02-02 10:00:00"));
		HomeOrderAct home = homeLoggedIn();
		// 首次启动写入默认设置
		assertTrue(PreferManagerUtil.getPreferBool("has_init", false));
		click(home, R.id.frm_ps_gb9_mymessage);
		MyMessageAct msgs = next(home);
		click(msgs, R.id.ll_img_home);
		SetMessageActivity set = next(msgs);
		assertEquals("22:00", text(set, R.id.act_setmsg_start_time));
		click(set, R.id.setmsg_bill_icon);
		assertFalse(PreferManagerUtil.getPreferBool("is_accept_bill_state", true));

		click(set, R.id.act_setmsg_set_acp_time);
		Dialog time = ShadowDialog.getLatestDialog();
		((com.torvodor.freshorder.ui.wheelview.WheelView) time.findViewById(R.id.wheel_start_time)).setCurrentItem(23);
		time.findViewById(R.id.dlg_datechoose_button_ok).performClick();
		assertEquals("23:00", text(set, R.id.act_setmsg_start_time));
		assertEquals("23", PreferManagerUtil.getPreferString("is_accept_message_start_time", ""));

		click(set, R.id.setmsg_acpmsg_icon);
		// Turning messages off hides the quiet-hours row and stores false.
		assertEquals(View.GONE, set.findViewById(R.id.act_setmsg_set_acp_time).getVisibility());
		assertFalse(PreferManagerUtil.getPreferBool("is_accept_message", true));

		ShadowToast.reset();
		click(set, R.id.btn_setmsg_clear_msg);
		// Clearing is asynchronous and ends with a toast, so the database is read only after the
		// toast appears.
		waitFor(() -> lastToast() != null);
		assertEquals(0, new MessageService(set).getAllMessageInfo().size());
	}

	@Test
	public void disabledUserIsLoggedOut() {
		SysUser closed = new SysUser();
		// The server is expected to reject this stored user; the test passes only once home has
		// removed the saved session.
		closed.setId(new SysUserId(2, 4));
		closed.setLoginName("closed");
		PreferManagerUtil.setPreferString("SESSION_USER", closed);
		Robolectric.buildActivity(HomeOrderAct.class).setup();
		waitFor(() -> PreferManagerUtil.getPreferString("SESSION_USER", null) == null);
	}

	// ------------------------------------------------------------------

	private static void changePassword(MyChangePasswordAct act, String old, String pw) {
		type(act, R.id.frm_mychangepassword_edittext_opassword, old);
		type(act, R.id.frm_mychangepassword_edittext_npassword, pw);
		type(act, R.id.frm_mychangepassword_edittext_rpassword, pw);
		submit(act, R.id.frm_mychangepassword_button_confirm);
	}

	/** 点击并等到服务器的应答: 打开了下一页或出现提示 */
	private static void submit(Activity act, int id) {
		// The old toast is cleared first so the wait below ends only on the toast or activity
		// caused by this click.
		ShadowToast.reset();
		click(act, id);
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null || lastToast() != null);
	}

	/** 等地区列表从服务器到来, 选第一项, 打开下一级 (最后一级返回 null) */
	private static <T extends Activity> T pick(Activity areas) {
		ListView lv = (ListView) areas.findViewById(R.id.frm_area_listview);
		waitFor(() -> lv.getAdapter().getCount() > 0);
		lv.performItemClick(null, 0, 0);
		// At the last level no activity is started, so null is returned instead of calling next.
		return shadowOf(areas).peekNextStartedActivity() == null ? null : next(areas);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> ActivityController<T> open(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// The class named in the intent is loaded by name, and the intent is passed on so the
			// built activity sees its extras; a missing class fails the test.
			return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static void assertInstallerStarted(Activity act) {
		// The wait ends on either outcome, so a failed download ends the wait with its toast
		// instead of running until timeout.
		waitFor(() -> shadowOf(act).peekNextStartedActivity() != null || lastToast() != null);
		Intent install = shadowOf(act).getNextStartedActivity();
		// The toast text is the failure message: when no installer intent was started, the
		// assertion shows why.
		assertNotNull(lastToast(), install);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// 下载的是替代服务器给的升级包 (zip)
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	private static MessageInfo message(int msgtype, String title, String text, String time) {
		MessageInfo m = new MessageInfo();
		m.setMsgtype(msgtype);
		m.setMsgTitle(title);
		m.setMsgtext(text);
		m.setSheetId("1");
		m.setOpTime(time);
		// Status 0 makes the message unread, which the badge and unread counts in the tests depend
		// on.
		m.setMsstatus(0);
		return m;
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}
}
