/*
 * Drives the app under Robolectric from the logged-in home screen against the local stub server.
 * It covers the order list, with paging by pull gestures, filtering and details, then cancelling,
 * deleting and ordering again, return requests and return management, receipts, and order
 * statistics. Each test seeds data first, either through send, which posts cmd and param form
 * fields to the jsonsrv endpoint, or by editing the server's store directly. Helpers then switch
 * tabs, follow started activities or HomeActivity's fragment stack, and poll with waitFor until
 * rows load. Assertions read freshly built adapter rows, views, toasts and, in some tests, server
 * records.
 */
package com.torvodor.freshorder.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.AppTestBase;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.CustomerReceiptAct;
import com.torvodor.freshorder.fragment.CustomerReceiveDetailAct;
import com.torvodor.freshorder.fragment.OrderAnalysisAct;
import com.torvodor.freshorder.fragment.OrderReturnGoodsFragment;
import com.torvodor.freshorder.fragment.OrderReturnSucceedFragment;
import com.torvodor.freshorder.fragment.ReturnOrderDetailsFragment;
import com.torvodor.freshorder.fragment.ReturnOrderFragment;
import com.torvodor.freshorder.fragment.ShoppingCartFragment;
import com.torvodor.freshorder.ui.TextEditBar;
import com.torvodor.stubserver.Json.Obj;
import com.torvodor.stubserver.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 订单 (列表、筛选、详情、取消、删除、再次订货)、退货 (申请、退货管理)、收货回执与订货统计的任务, 从首页开始
 */
public class OrdersReturnsReceiptsTest extends AppTestBase {

	/** 以 App 的写法 (cmd=X&param={json}) 向替代服务器发命令, 返回应答原文 */
	static String send(String cmd, String json) throws Exception {
		// The endpoint is the stub server's base URL with "jsonsrv" appended, and setDoOutput
		// makes the request carry a body.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "jsonsrv").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The JSON goes into the body as written, with no URL encoding, and is sent as UTF-8
			// bytes.
			out.write(("cmd=" + cmd + "&param=" + json).getBytes(StandardCharsets.UTF_8));
		}
		// Reading the reply sends the request and blocks until the stub answers, and an HTTP error
		// status makes getInputStream throw, so a refused command fails the test.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** demo 门店向绿野蔬菜批发订 n 张订单, 每张 2 箱上海青; 单号从 10001 起 */
	static void placeOrders(int n) throws Exception {
		// Joins n identical order objects with commas: n = 3 gives three objects and two commas,
		// and n = 0 leaves the array empty.
		StringBuilder orders = new StringBuilder();
		for (int i = 0; i < n; i++) {
			orders.append(i == 0 ? "" : ",").append("{\"venderId\":1001,\"payType\":1,\"goods\":[{\"goodsId\":101,\"packQty\":2,\"bulkQty\":0,\"promId\":-1}]}");
		}
		// All orders go to the server in one createstoreorder call, and the tests expect sheet ids
		// in sequence, so 11 orders become 10001 through 10011.
		send("createstoreorder", "{\"eid\":1,\"userId\":1,\"sourceType\":1,\"orders\":[" + orders + "]}");
	}

	static Obj orderOnServer(long sheetId) {
		return Store.find(server.store().orders, "sheetId", sheetId);
	}

	static ListView list(View root, int id) {
		// The id names the pull-to-refresh wrapper, and the rows live in the inner ListView it
		// returns.
		return ((PullToRefreshListView) root.findViewById(id)).getRefreshableView();
	}

	static int count(ListView lv) {
		// Returns 0 while no adapter is attached, so waitFor conditions can poll safely before the
		// first load finishes.
		return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
	}

	/** 第 pos 行里的文字 */
	static String rowText(ListView lv, int pos, int id) {
		// Builds a new row view from the adapter with no convertView instead of reading a laid-out
		// child, so rows outside the visible area can be checked too.
		return text(lv.getAdapter().getView(pos, null, lv), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static void clickRow(ListView lv, int pos) {
		// Goes through performItemClick so the list's item-click listener runs with position pos,
		// passing id 0.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, 0);
	}

	/** 在列表顶部下拉 (down) 或滚到底部后上拉, 拉过头部高度后松开 */
	static void pull(ListView lv, boolean down) {
		// Selecting the first or the last row puts the list at the edge where a pull down or a
		// pull up can start.
		lv.setSelection(down ? 0 : count(lv) - 1);
		// Measure and layout at the current size so the new selection takes effect before the
		// touch events arrive.
		lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
		lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
		// Touch events go to the list's grandparent, not to the list itself.
		View p = (View) lv.getParent().getParent();
		float y = 400, dy = down ? 1 : -1;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			p.onTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
			// Trace for a pull down: DOWN at 400, y becomes 440, MOVE at 440, MOVE at 1040, UP at
			// 1640. A pull up mirrors this as 400, 360, -240, -840.
			y += dy * (action == MotionEvent.ACTION_DOWN ? 40 : 600);
		}
	}

	/** 最近打开的对话框里点击 id */
	static void clickInDialog(int id) {
		Dialog dlg = ShadowDialog.getLatestDialog();
		dlg.findViewById(id).performClick();
		// Idling the main looper runs the work posted by the click before the helper returns.
		Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** 订单页签的列表, 等到有 rows 行 */
	static ListView ordersTab(HomeOrderAct home, int rows) {
		click(home, R.id.frm_bbtm_tv_txt1);
		ListView lv = list(home.getWindow().getDecorView(), R.id.frm_order_listview);
		// Waits for the exact row count, because the tab loads asynchronously.
		waitFor(() -> count(lv) == rows);
		return lv;
	}

	/** 打开第 pos 行的订单详情, 等到订单状态显示出来 */
	static Activity details(HomeOrderAct home, ListView lv, int pos) {
		clickRow(lv, pos);
		Activity d = next(home);
		// A non-empty state text marks the details as loaded.
		waitFor(() -> text(d.getWindow().getDecorView(), R.id.frm_purchasingorder_textview_orderstate).length() > 0);
		return d;
	}

	static String state(Activity d) {
		return text(d.getWindow().getDecorView(), R.id.frm_purchasingorder_textview_orderstate);
	}

	/** from 启动的 cls (跳过其间启动的加载层等) */
	static <T extends Activity> T open(Activity from, Class<T> cls) {
		Intent i;
		do {
			// Drains started intents until one targets cls, skipping the others such as loading
			// overlays.
			i = Shadows.shadowOf(from).getNextStartedActivity();
		} while (i != null && !cls.getName().equals(i.getComponent().getClassName()));
		// Running out of intents means cls was never started.
		if (i == null) {
			throw new AssertionError(cls.getSimpleName() + " not started");
		}
		// The found intent builds the activity and runs it through setup, so its views exist on
		// return.
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	/** 回执页签: 供应商发出 n 张订单后的收货单列表, 等到有 rows 行 */
	static ListView receiptsTab(HomeOrderAct home, int rows) {
		click(home, R.id.frm_bbtm_tv_txt5);
		// The receipts tab opens a separate CustomerReceiptAct, found among the activities started
		// from home.
		Activity r = open(home, CustomerReceiptAct.class);
		ListView lv = list(r.getWindow().getDecorView(), R.id.frm_receive_data_list);
		waitFor(() -> count(lv) == rows);
		return lv;
	}

	/** HomeActivity 栈顶的 Fragment 是 cls 且已有界面时返回它 */
	@SuppressWarnings("unchecked")
	static <T> T top(HomeActivity ha, Class<T> cls) {
		// Waits for all three conditions: a non-empty stack, cls on top, and a created view, so
		// callers can use getView at once.
		waitFor(() -> !ha.getStackFragments().isEmpty() && cls.isInstance(ha.getStackFragments().peek())
				&& ha.getStackFragments().peek().getView() != null);
		return (T) ha.getStackFragments().peek();
	}

	@Test
	public void orderListPagesRefreshesFiltersAndOpensDetails() throws Exception {
		// Eleven orders fill one page of 10 with the newest first, leaving 10001 for the second
		// page.
		placeOrders(11);
		HomeOrderAct home = homeLoggedIn();
		ListView lv = ordersTab(home, 10);
		assertEquals("10011", rowText(lv, 0, R.id.item_frm_odr_txt2));
		assertEquals("待客审", rowText(lv, 0, R.id.item_frm_msg_rtxt));

		// Pulling up at the bottom loads page two, which appends the single remaining order at row
		// 10.
		pull(lv, false);
		waitFor(() -> count(lv) == 11);
		assertEquals("10001", rowText(lv, 10, R.id.item_frm_odr_txt2));
		// Pulling down refreshes back to page one only, dropping the appended row.
		pull(lv, true);
		waitFor(() -> count(lv) == 10);

		// The search bar's right text opens the filter dialog, and finish applies the typed order
		// number.
		home.findViewById(R.id.frm_order_search_bar).findViewById(R.id.search_bar_right_txt).performClick();
		((TextEditBar) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_filter_te_1)).setValue("10003");
		clickInDialog(R.id.header_txt_finish);
		waitFor(() -> count(lv) == 1);
		assertEquals("10003", rowText(lv, 0, R.id.item_frm_odr_txt2));

		Activity d = details(home, lv, 0);
		assertEquals("待客审", state(d));
		assertEquals("10003", text(d.getWindow().getDecorView(), R.id.frm_purchasingorder_textview_orderno));
		// Two boxes total 100.00, which is 50.00 a box. The return test relies on this amount.
		assertEquals("金额：¥100.00", text(d.getWindow().getDecorView(), R.id.frm_purchasingorder_textview_orderamount));
		// 打开详情后列表里这张订单的金额不变
		assertEquals("100.00", rowText(lv, 0, R.id.item_frm_odr_txt4));

		home.findViewById(R.id.frm_order_search_bar).findViewById(R.id.search_bar_right_txt).performClick();
		((TextEditBar) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_filter_te_1)).setValue("99999");
		clickInDialog(R.id.header_txt_finish);
		// The wait also requires an empty view, whose text is then read.
		waitFor(() -> count(lv) == 0 && lv.getEmptyView() != null);
		assertEquals("抱歉，没有找到符合条件的订单", text(lv.getEmptyView(), R.id.tv_norecord));

		// 超过十位的订单号按 long 查询
		home.findViewById(R.id.frm_order_search_bar).findViewById(R.id.search_bar_right_txt).performClick();
		((TextEditBar) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_filter_te_1)).setValue("123456789012");
		// A twelve-digit number is past int range, and the list must still end empty.
		clickInDialog(R.id.header_txt_finish);
		waitFor(() -> count(lv) == 0 && lv.getEmptyView() != null);
	}

	@Test
	public void orderIsCancelledDeletedAndOrderedAgain() throws Exception {
		placeOrders(1);
		HomeOrderAct home = homeLoggedIn();
		ListView lv = ordersTab(home, 1);
		Activity d = details(home, lv, 0);
		// The second button cancels the order after the choice dialog is confirmed.
		click(d, R.id.frm_orderdetails_button2);
		clickInDialog(R.id.dlg_choose_bt1);
		waitFor(() -> "已取消".equals(state(d)));
		assertEquals("订单取消成功！", lastToast());

		// After cancelling, the third button orders again and opens the shopping cart, and the
		// server cart then holds one goods line.
		click(d, R.id.frm_orderdetails_button3);
		waitFor(() -> Shadows.shadowOf(d).peekNextStartedActivity() != null);
		assertEquals(ShoppingCartFragment.class.getName(), Shadows.shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		assertTrue(send("querycartcount", "{\"eid\":1,\"userId\":1}").contains("\"goodsCount\":1"));

		Activity again = details(home, ordersTab(home, 1), 0);
		// A cancelled order's second button now reads delete, and confirming it returns to
		// HomeOrderAct and flags the record deleted on the server.
		assertEquals("删除订单", text(again.getWindow().getDecorView(), R.id.frm_orderdetails_button2));
		click(again, R.id.frm_orderdetails_button2);
		clickInDialog(R.id.dlg_choose_bt1);
		waitFor(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
		assertEquals(HomeOrderAct.class.getName(), Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(orderOnServer(10001).bool("deleted"));
	}

	@Test
	public void returnIsRequestedFromOrderDetails() throws Exception {
		placeOrders(1);
		// Sets the server status of the order to 3 before the app loads it.
		server.setOrderStatus(10001, 3);
		HomeOrderAct home = homeLoggedIn();
		Activity d = details(home, ordersTab(home, 1), 0);
		click(d, R.id.frm_orderdetails_button1);
		HomeActivity ha = next(d);
		OrderReturnGoodsFragment form = top(ha, OrderReturnGoodsFragment.class);
		ListView goods = (ListView) form.getView().findViewById(R.id.frm_orderreturngoods_listview);
		waitFor(() -> count(goods) == 1);
		View row = goods.getAdapter().getView(0, null, goods);
		// 不能多于订购的 2 箱
		row.findViewById(R.id.item_frm_orderreturn_iv_packPlus).performClick();
		// The quantity starts at the ordered 2, and plus leaves it there.
		assertEquals("2", text(row, R.id.item_frm_orderreturn_edit_packQty));
		row.findViewById(R.id.item_frm_orderreturn_iv_packMinus).performClick();
		// After minus, 1 box at 50.00 gives the total.
		assertEquals("合计: ¥50.00", text(form.getView(), R.id.frm_orderreturngoods_text_total));

		form.getView().findViewById(R.id.frm_orderreturngoods_btn_submit).performClick();
		OrderReturnSucceedFragment done = top(ha, OrderReturnSucceedFragment.class);
		// The new return is expected to get id 20001 and pay the 50.00 from the form.
		assertEquals("20001", text(done.getView(), R.id.frm_returnordersucceed_text_returnorderno));
		assertEquals("50.00", text(done.getView(), R.id.frm_returnordersucceed_text_payvalue));
		assertEquals("货到付款", text(done.getView(), R.id.frm_returnordersucceed_text_returntype));

		done.getView().findViewById(R.id.frm_returnordersucceed_linlayout_orderno).performClick();
		ReturnOrderDetailsFragment ret = top(ha, ReturnOrderDetailsFragment.class);
		waitFor(() -> text(ret.getView(), R.id.frm_returnorderdetails_text_orderno).length() > 0);
		assertEquals("10001", text(ret.getView(), R.id.frm_returnorderdetails_text_refsheetid));
		assertEquals("合计: ¥50.00", text(ret.getView(), R.id.frm_returnorderdetails_text_total));

		// 退货单详情返回到退货管理的列表
		ret.getView().findViewById(R.id.header_img_return).performClick();
		// Going back from the return details lands on return management, not on the success page.
		ReturnOrderFragment returns = top(ha, ReturnOrderFragment.class);
		ListView rl = list(returns.getView(), R.id.frm_returnorder_listview);
		waitFor(() -> count(rl) == 1);
		assertEquals("待审核", rowText(rl, 0, R.id.item_frm_msg_rtxt));

		// 已退货的订单再申请退货只有提示
		Activity again = details(home, ordersTab(home, 1), 0);
		click(again, R.id.frm_orderdetails_button1);
		assertEquals("此订单已退货,不能重复退货", lastToast());
	}

	@Test
	public void returnManagementListsOpensAndDeletesReturns() throws Exception {
		placeOrders(2);
		// Both orders get status 3 before each receives a one-box return through
		// createstoreretorder, which yields returns 20001 and 20002.
		server.setOrderStatus(10001, 3);
		server.setOrderStatus(10002, 3);
		for (int sheetId = 10001; sheetId <= 10002; sheetId++) {
			send("createstoreretorder", "{\"eid\":1,\"userId\":1,\"venderId\":1001,\"sheetId\":" + sheetId
					+ ",\"payType\":1,\"retDate\":\"2030-01-01\",\"goods\":[{\"goodsId\":101,\"packQty\":1,\"bulkQty\":0}]}");
		}
		// Only return 20001 is changed in the store, to status 4.
		Store.find(server.store().returns, "sheetId", 20001).put("status", 4);
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_bbtm_tv_txt4);
		// Return management is opened from the fourth tab and lives in a HomeActivity.
		click(home, R.id.frm_ps_gb9_orderreturn);
		HomeActivity ha = next(home);
		ReturnOrderFragment returns = top(ha, ReturnOrderFragment.class);
		ListView rl = list(returns.getView(), R.id.frm_returnorder_listview);
		waitFor(() -> count(rl) == 2);
		// The newest return, 20002, is listed first, so row 1 is the changed return 20001.
		assertEquals("20002", rowText(rl, 0, R.id.item_frm_odr_txt2));
		assertEquals("已取消", rowText(rl, 1, R.id.item_frm_msg_rtxt));

		// Deletes through the delete button inside row 1's freshly built view, confirmed in the
		// dialog.
		rl.getAdapter().getView(1, null, rl).findViewById(R.id.item_frm_odr_delete).performClick();
		clickInDialog(R.id.dlg_choose_bt1);
		waitFor(() -> count(rl) == 1);
		assertEquals("退货单删除成功!", lastToast());

		clickRow(rl, 0);
		ReturnOrderDetailsFragment ret = top(ha, ReturnOrderDetailsFragment.class);
		waitFor(() -> text(ret.getView(), R.id.frm_returnorderdetails_text_refsheetid).length() > 0);
		// The row left after the deletion belongs to order 10002.
		assertEquals("10002", text(ret.getView(), R.id.frm_returnorderdetails_text_refsheetid));
	}

	@Test
	public void receiptsPageFilterAndConfirmReceipt() throws Exception {
		placeOrders(10);
		// 第 11 张用满100元减10元, 收货单金额 90.00
		send("createstoreorder", "{\"eid\":1,\"userId\":1,\"sourceType\":1,\"orders\":[{\"venderId\":1001,\"payType\":1,"
				+ "\"goods\":[{\"goodsId\":101,\"packQty\":2,\"bulkQty\":0,\"promId\":2}]}]}");
		// All eleven orders get status 3 before login so they appear as receipts, 10 of them on
		// the first page.
		for (long sheetId = 10001; sheetId <= 10011; sheetId++) {
			server.setOrderStatus(sheetId, 3);
		}
		HomeOrderAct home = homeLoggedIn();
		ListView lv = receiptsTab(home, 10);
		assertEquals("待收货", rowText(lv, 0, R.id.item_frm_msg_rtxt));
		// 网络不通时上拉只提示失败; 通了再上拉, 取到的仍是第 2 页
		String root = PreferManagerUtil.getPreferString("SERVER_URL_KEY", null);
		// The socket closes when the try block ends, so its port refuses connections and the pull
		// fails.
		try (ServerSocket closed = new ServerSocket(0)) {
			PreferManagerUtil.setPreferString("SERVER_URL_KEY", "http://127.0.0.1:" + closed.getLocalPort() + "/FreshOrder/");
		}
		pull(lv, false);
		waitFor(() -> "网络链接失败".equals(lastToast()));
		PreferManagerUtil.setPreferString("SERVER_URL_KEY", root);
		pull(lv, false);
		// Reaching 11 rows after the failed attempt shows that page two was still the page
		// requested.
		waitFor(() -> count(lv) == 11);

		// The list's context is the receipts activity, which owns the search bar.
		Activity r = (Activity) lv.getContext();
		r.findViewById(R.id.search_bar_right_txt).performClick();
		((TextEditBar) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_filter_te_1)).setValue("10011");
		clickInDialog(R.id.header_txt_finish);
		waitFor(() -> count(lv) == 1);
		assertEquals("10011", rowText(lv, 0, R.id.item_frm_receive_txt2));

		clickRow(lv, 0);
		CustomerReceiveDetailAct d = open(r, CustomerReceiveDetailAct.class);
		ListView items = (ListView) d.findViewById(R.id.lv_receipt_detail_list);
		waitFor(() -> count(items) == 1);
		View row = items.getAdapter().getView(0, null, items);
		assertEquals("上海青", text(row, R.id.item_frm_receipt_goods_name));
		// 2 箱 40 斤, 验收 38 斤: 少 5.00, 促销仍减 10.00
		((TextView) row.findViewById(R.id.et_receive_goods_weight)).setText("38");
		// Two boxes at 100.00 are 40 units, or 2.50 each, so 2 short costs 5.00. With the
		// promotion's 10.00 off, 100.00 - 5.00 - 10.00 = 85.00.
		assertEquals("85.00", text(d.getWindow().getDecorView(), R.id.tv_receipt_pay_value));
		click(d, R.id.tv_receipt_confirm);
		waitFor(() -> "已收货".equals(text(d.getWindow().getDecorView(), R.id.tv_receipt_status)));
		assertEquals("收货成功", lastToast());
		// Confirming sets the server status of order 10011 to 5.
		assertEquals(5, orderOnServer(10011).integer("status", 0));
		// Reopening the receipts tab still shows 10 rows, with the confirmed receipt first.
		assertEquals("已收货", rowText(receiptsTab(home, 10), 0, R.id.item_frm_msg_rtxt));
	}

	@Test
	public void statisticsShowOrderTotalsByVendorAndDateRange() throws Exception {
		placeOrders(2);
		// A second vendor gets one order of one box of goods 106. With 380.00 - 2 × 100.00, that
		// box is worth 180.00.
		send("createstoreorder", "{\"eid\":1,\"userId\":1,\"sourceType\":1,\"orders\":[{\"venderId\":1002,\"payType\":1,"
				+ "\"goods\":[{\"goodsId\":106,\"packQty\":1,\"bulkQty\":0,\"promId\":-1}]}]}");
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_bbtm_tv_txt2);
		click(home, R.id.frm_report_gb_analysis);
		OrderAnalysisAct a = open(home, OrderAnalysisAct.class);
		ListView lv = (ListView) a.findViewById(R.id.order_listView);
		// One row per vendor, and the first vendor holds two orders.
		waitFor(() -> count(lv) == 2);
		assertEquals("总金额：380.00", text(a.getWindow().getDecorView(), R.id.order_total_money));
		assertEquals("订单数：3", text(a.getWindow().getDecorView(), R.id.order_total_order_num));
		assertEquals("绿野蔬菜批发", rowText(lv, 0, R.id.frm_order_analysis_item_vendername));
		assertEquals("订单数：2", rowText(lv, 0, R.id.frm_order_analysis_item_ordernum));

		// 自定义日期: 去年的今天到去年的今天, 没有订单
		click(a, R.id.order_filter_day_custom_tv);
		Dialog dd = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.dlg_datechoose_double_date_one, R.id.dlg_datechoose_double_date_two }) {
			android.widget.DatePicker dp = (android.widget.DatePicker) dd.findViewById(id);
			// Both pickers move back one year and keep month and day, so the range covers a single
			// day with no orders.
			dp.updateDate(dp.getYear() - 1, dp.getMonth(), dp.getDayOfMonth());
		}
		clickInDialog(R.id.dlg_datechoose_button_ok);
		waitFor(() -> count(lv) == 0);
		// The empty layout is expected to be visible, alongside an order count of 0.
		assertEquals(View.VISIBLE, a.findViewById(R.id.order_empty_layout).getVisibility());
		assertEquals("订单数：0", text(a.getWindow().getDecorView(), R.id.order_total_order_num));
	}
}
