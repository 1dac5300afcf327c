/*
 * Drives HomeActivity under Robolectric the way a user would: opened from its launcher entry,
 * switching bottom tabs, logging in through the dialog, filing a return inside a second
 * HomeActivity, and pressing Back. Every step that follows a click blocks in waitFor until the
 * fragment on top of HomeActivity's stack has the wanted class and a view, so checks read the
 * screen only after background work has landed. Started activities are seen through the shadow's
 * queue of started intents. started only peeks at that queue, so a test that wants a later start
 * must first consume or build the earlier one. Login stored by one start carries over to later
 * starts within a test.
 */
package com.torvodor.freshorder.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.fpf.order.home.HomePersonalFragment;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.AppTestBase;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.BaseFragment;
import com.torvodor.freshorder.fragment.HomeGeneralFragment;
import com.torvodor.freshorder.fragment.HomeOrderFragment;
import com.torvodor.freshorder.fragment.OrderReturnGoodsFragment;
import com.torvodor.freshorder.fragment.OrderReturnSucceedFragment;
import com.torvodor.freshorder.fragment.ReportFragment;
import com.torvodor.freshorder.fragment.ShoppingCartFragment;
import com.torvodor.freshorder.fragment.SupplierQeueryResultAct;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 入口Activity HomeActivity: 页签、登录框与保存的登录、退货、返回键, 从它的桌面入口起
 */
public class HomeActivityShellTest extends AppTestBase {

	/** 由桌面入口 (MAIN/LAUNCHER) 打开 HomeActivity, 等到首页显示 */
	static ActivityController<HomeActivity> launch() {
		// Resolves the app's own MAIN/LAUNCHER activities, so the test fails if HomeActivity is no
		// longer registered as a launcher entry.
		Context app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo ri : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (HomeActivity.class.getName().equals(ri.activityInfo.name)) {
				// setup() takes the activity through create, start and resume. The launcher intent
				// is reused with the resolved class set on it, so HomeActivity receives the same
				// action and category as a real launch.
				ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, main.setClassName(app, ri.activityInfo.name)).setup();
				// The first screen counts as ready only once HomeGeneralFragment is on top with a
				// view, so callers can look up home views right away.
				top(c.get(), HomeGeneralFragment.class);
				return c;
			}
		}
		// Reached only when none of the resolved activities is HomeActivity.
		throw new AssertionError("HomeActivity has no launcher entry");
	}

	static HomeActivity start() {
		return launch().get();
	}

	/** HomeActivity 栈顶的 Fragment 是 cls 且已有界面时返回它 */
	@SuppressWarnings("unchecked")
	static <T extends BaseFragment> T top(HomeActivity ha, Class<T> cls) {
		// The view check matters because a fragment can be on the stack before its view exists,
		// and callers read views as soon as this returns. The unchecked cast below holds because
		// the condition has already shown that the top is a cls instance.
		waitFor(() -> !ha.getStackFragments().isEmpty() && cls.isInstance(ha.getStackFragments().peek())
				&& ha.getStackFragments().peek().getView() != null);
		return (T) ha.getStackFragments().peek();
	}

	/** 在打开的登录框里输入账户和密码并确定, 等到登录框关闭或出现提示 */
	static void dialogLogin(String name, String password) {
		// Takes whichever dialog opened last, so the caller must just have opened the login
		// dialog. After a rejected login the same dialog is still open and is reused.
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.dlg_login_linearlauout_edit_username)).setText(name);
		((TextView) d.findViewById(R.id.dlg_login_linearlauout_edit_password)).setText(password);
		// Clearing toasts first stops a toast from an earlier step from ending the wait before
		// this attempt's result appears.
		ShadowToast.reset();
		d.findViewById(R.id.dlg_login_btn_ok).performClick();
		// Both endings are accepted: a successful login closes the dialog, while a rejected one
		// leaves it open with a toast. The caller tells the two apart.
		waitFor(() -> !d.isShowing() || lastToast() != null);
	}

	/** 订单页签经登录框以 demo 登录, 等到订单页显示 */
	static ActivityController<HomeActivity> launchLoggedIn() {
		ActivityController<HomeActivity> c = launch();
		// The orders tab needs a login, so clicking it while logged out opens the login dialog
		// instead of the tab.
		click(c.get(), R.id.frm_bbtm_tv_txt1);
		dialogLogin("demo", "123456");
		top(c.get(), HomeOrderFragment.class);
		return c;
	}

	static HomeActivity loggedIn() {
		return launchLoggedIn().get();
	}

	/** Operation 经工作线程转来的 Activity 启动, 等到它启动后返回其类名 */
	static String started(Activity from) {
		// This only peeks, so the intent stays queued for whatever consumes or builds the started
		// activity next.
		waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
		return Shadows.shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
	}

	static void back(Activity act) {
		// Only the key-down event is sent, straight to the activity's onKeyDown. No key-up
		// follows.
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Controller 的工作线程空闲时每 400 ms 取一次命令: 等它把返回引起的页面切换送到主线程
		try {
			// 500 ms is longer than the 400 ms poll interval, so at least one poll falls inside
			// the sleep.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		waitFor(() -> true);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** 商品查询结果的列表 */
	static AdapterView<?> goods(SupplierQeueryResultAct result) {
		// The grid sits inside a pull-to-refresh wrapper; getRefreshableView returns the inner
		// AdapterView that owns the adapter.
		return ((PullToRefreshGridView) result.findViewById(R.id.frm_genarel_gridview)).getRefreshableView();
	}

	/** 列表 lv 第 pos 行里 id 的文字 */
	static String rowText(AdapterView<?> lv, int pos, int id) {
		// Passing null builds a fresh row view from the adapter, so a row's text can be read even
		// if the list never laid that row out.
		return text(lv.getAdapter().getView(pos, null, lv), id);
	}

	@Test
	public void homeShowsCategoriesRecommendationsAndOpensGoods() {
		HomeGeneralFragment home = top(start(), HomeGeneralFragment.class);
		ListView left = (ListView) home.getView().findViewById(R.id.frm_cgy_left_lv);
		ViewGroup right = (ViewGroup) home.getView().findViewById(R.id.ll_catsLv23);
		// Categories load asynchronously. Exactly four rows are expected, from 推荐分类 at row 0 to 水产
		// at row 3.
		waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 4);
		assertEquals("推荐分类", rowText(left, 0, R.id.item_cgy_txt));
		assertEquals("水产", rowText(left, 3, R.id.item_cgy_txt));
		// 热门分类 (未登录时常用分类为空)
		View hot = right.getChildAt(1);
		// Hot categories fill separately from the left list, so their two entries get their own
		// wait.
		waitFor(() -> ((ViewGroup) hot.findViewById(R.id.ll_custGridCat3)).getChildCount() == 2);
		assertEquals("热门分类", text(hot, R.id.tv_catLv2Name));
		assertEquals(0, ((ViewGroup) right.getChildAt(0).findViewById(R.id.ll_custGridCat3)).getChildCount());

		// Builds row 1 and hands it to performItemClick, which runs the list's item listener as a
		// tap would. The right pane is then rebuilt with that category's two groups.
		left.performItemClick(left.getAdapter().getView(1, null, left), 1, 0);
		waitFor(() -> right.getChildCount() == 2 && "叶菜类".equals(text(right.getChildAt(0), R.id.tv_catLv2Name)));
		// Category names in the right pane are found by tag. This view is kept so it can be
		// clicked after the search check.
		TextView spinach = (TextView) right.getChildAt(0).findViewWithTag("tag_catName");
		assertEquals("青菜", spinach.getText().toString());

		// 搜索框回车同样打开查询结果, 带上关键字
		EditText search = (EditText) home.getView().findViewById(R.id.search_bar_txt_name);
		search.setText("香蕉");
		// Only the ACTION_DOWN of Enter is dispatched, and that alone is expected to start the
		// search.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertEquals(SupplierQeueryResultAct.class.getName(), started(home.getActivity()));
		AdapterView<?> found = goods(next(home.getActivity()));
		// With the keyword 香蕉, the result list is expected to fill with exactly one goods row.
		waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
		assertEquals("香蕉(40斤/箱)", rowText(found, 0, R.id.item_frm_genarel_one_mid_txt1));

		// The kept category view still belongs to the pane, so clicking it starts a second results
		// screen for that category.
		spinach.performClick();
		assertEquals(SupplierQeueryResultAct.class.getName(), started(home.getActivity()));
		AdapterView<?> gv = goods(next(home.getActivity()));
		waitFor(() -> gv.getAdapter() != null && gv.getAdapter().getCount() == 1);
		assertEquals("上海青(20斤/箱)", rowText(gv, 0, R.id.item_frm_genarel_one_mid_txt1));
	}

	@Test
	public void tabsAskForLoginThenOpen() throws Exception {
		// An order exists before the start, so the orders tab has a row as soon as login succeeds.
		OrdersReturnsReceiptsTest.placeOrders(1);
		HomeActivity ha = start();
		// While logged out, the personal tab starts LoginAct instead of showing the dialog.
		click(ha, R.id.frm_bbtm_tv_txt4);
		assertEquals(LoginAct.class.getName(), started(ha));
		// Consuming the LoginAct intent removes it from the queue; otherwise the later started(ha)
		// would peek it again instead of the cart start.
		Shadows.shadowOf(ha).getNextStartedActivity();

		click(ha, R.id.frm_bbtm_tv_txt1);
		dialogLogin("demo", "wrong1");
		assertEquals("用户名或密码错误", lastToast());
		// A wrong password must leave nothing stored under SESSION_USER.
		assertNull(PreferManagerUtil.getPreferString("SESSION_USER", null));
		// The rejected login left the same dialog open, so the second attempt types into it again.
		dialogLogin("demo", "123456");
		HomeOrderFragment orders = top(ha, HomeOrderFragment.class);
		ListView lv = OrdersReturnsReceiptsTest.list(orders.getView(), R.id.frm_order_listview);
		waitFor(() -> OrdersReturnsReceiptsTest.count(lv) == 1);
		assertEquals("10001", rowText(lv, 0, R.id.item_frm_odr_txt2));

		click(ha, R.id.frm_bbtm_tv_txt2);
		top(ha, ReportFragment.class);
		click(ha, R.id.frm_bbtm_tv_txt3);
		// The cart tab starts ShoppingCartFragment as an activity rather than pushing it onto the
		// fragment stack.
		assertEquals(ShoppingCartFragment.class.getName(), started(ha));
		click(ha, R.id.frm_bbtm_tv_txt4);
		HomePersonalFragment me = top(ha, HomePersonalFragment.class);
		assertEquals("demo", text(me.getView(), R.id.frm_ps_txt_phone));
	}

	/** 登录保存在 SESSION_USER, 以后启动时页签不再要登录 (autoLogin 要的密码没有界面写下, 它什么也不发) */
	@Test
	public void loginIsKeptForLaterStarts() {
		// The first HomeActivity logs in and stores SESSION_USER. The second, separate start then
		// opens the orders tab directly, and top waits for HomeOrderFragment with no dialog step.
		loggedIn();
		HomeActivity ha = start();
		click(ha, R.id.frm_bbtm_tv_txt1);
		top(ha, HomeOrderFragment.class);
	}

	@Test
	public void returnFromOrdersTabRunsInTheShell() throws Exception {
		OrdersReturnsReceiptsTest.placeOrders(1);
		// The status set on order 10001 is what lets the details screen's first button open the
		// return form later in this test.
		server.setOrderStatus(10001, 3);
		ActivityController<HomeActivity> tabs = launchLoggedIn();
		HomeActivity ha = tabs.get();
		ListView lv = OrdersReturnsReceiptsTest.list(top(ha, HomeOrderFragment.class).getView(), R.id.frm_order_listview);
		waitFor(() -> OrdersReturnsReceiptsTest.count(lv) == 1);
		OrdersReturnsReceiptsTest.clickRow(lv, 0);
		Activity details = next(ha);
		waitFor(() -> text(details.getWindow().getDecorView(), R.id.frm_purchasingorder_textview_orderstate).length() > 0);
		click(details, R.id.frm_orderdetails_button1);
		// Robolectric does not launch started activities by itself, so the intent queued by the
		// details screen is used to build a second HomeActivity, which opens on the return form.
		ActivityController<HomeActivity> returns = Robolectric.buildActivity(HomeActivity.class,
				Shadows.shadowOf(details).getNextStartedActivity()).setup();
		HomeActivity shell = returns.get();
		OrderReturnGoodsFragment form = top(shell, OrderReturnGoodsFragment.class);
		ListView goods = (ListView) form.getView().findViewById(R.id.frm_orderreturngoods_listview);
		waitFor(() -> OrdersReturnsReceiptsTest.count(goods) == 1);
		// Minus on the only row lowers the return from the 2 ordered boxes to 1 before submitting.
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_frm_orderreturn_iv_packMinus).performClick();
		form.getView().findViewById(R.id.frm_orderreturngoods_btn_submit).performClick();
		OrderReturnSucceedFragment done = top(shell, OrderReturnSucceedFragment.class);
		assertEquals("20001", text(done.getView(), R.id.frm_returnordersucceed_text_returnorderno));

		// 返回键: 退货成功页回到首页
		back(shell);
		top(shell, HomeGeneralFragment.class);
		// Back removes the return pages and leaves HomeGeneralFragment alone on the stack.
		assertEquals(1, shell.getStackFragments().size());

		// 退货的 HomeActivity 关闭后回到订单页签所在的 HomeActivity, 页签照常切换
		returns.pause().stop().destroy();
		// Destroying the return shell and restarting the first one mimics coming back to it. The
		// tab click then checks that its stack still works after that lifecycle round trip.
		tabs.pause().stop().restart().resume();
		click(ha, R.id.frm_bbtm_tv_txt2);
		top(ha, ReportFragment.class);
	}

	@Test
	public void backKeyReturnsHomeThenPressAgainToExit() {
		HomeActivity ha = loggedIn();
		back(ha);
		top(ha, HomeGeneralFragment.class);
		assertEquals(1, ha.getStackFragments().size());
		// Back from the orders tab shows home without finishing the activity.
		assertFalse(ha.isFinishing());

		// 统计之后的我的: 返回先到统计, 再按回到主页
		click(ha, R.id.frm_bbtm_tv_txt2);
		top(ha, ReportFragment.class);
		click(ha, R.id.frm_bbtm_tv_txt4);
		top(ha, HomePersonalFragment.class);
		back(ha);
		top(ha, ReportFragment.class);
		// Unwinding to home can take several presses. The loop stops as soon as home is on top and
		// allows at most three presses, after which top still waits for home.
		for (int i = 0; i < 3 && !(ha.getStackFragments().peek() instanceof HomeGeneralFragment); i++) {
			back(ha);
		}
		top(ha, HomeGeneralFragment.class);

		// Toasts are cleared so that the exit hint read below comes from this press.
		ShadowToast.reset();
		back(ha);
		assertEquals("再按一次退出！", ShadowToast.getTextOfLatestToast());
		assertFalse(ha.isFinishing());
		// The first Back on home only shows the hint; the second press finishes the activity.
		back(ha);
		assertTrue(ha.isFinishing());
	}
}
