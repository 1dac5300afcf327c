/*
 * Robolectric tests for browsing and searching goods, goods details, the shopping cart and placing
 * orders, run against the server from the base class. Tests act on real activities and then check
 * view text, adapter contents and what the server holds, often read back through serverCall.
 * Server data is seeded or changed either through server.store() or by posting commands, so each
 * test sets up its own orders, cart lines and promotions. The helpers find views by their shown
 * text, read goods names out of the result grid, drag a list to refresh or page, and pick
 * reservation dates relative to today.
 */
package com.torvodor.freshorder.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.AppTestBase;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.GoodDetailsAct;
import com.torvodor.freshorder.fragment.NoticeDetailAct;
import com.torvodor.freshorder.fragment.OftenOrderGoodsAct;
import com.torvodor.freshorder.fragment.OrderCompleteAct;
import com.torvodor.freshorder.fragment.PictureScanAct;
import com.torvodor.freshorder.fragment.ShoppingCartFragment;
import com.torvodor.freshorder.fragment.SupplierQeueryResultAct;
import com.torvodor.stubserver.Json;
import com.torvodor.yoop.zdb.common.model.GeneralValue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 任务测试: 浏览与搜索商品、商品详情、购物车、下单
 */
public class GoodsAndOrderTest extends AppTestBase {

	/** 每个测试如同新启动的进程: 应用的静态状态回到初值 (Robolectric 在测试之间保留它们) */
	@Test
	public void browseCategoriesToGoods() throws Exception {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		LinearLayout cats = home.findViewById(R.id.ll_catsLv23);
		// Categories load from the server after start, so the test waits until the fixed
		// often-ordered tile appears.
		waitFor(() -> findText(cats, "常订商品") != null);
		// 一级分类: 本地的新品/促销 加上服务器的分类; 促销数角标; 消息栏
		ListView left = home.findViewById(R.id.frm_cgy_left_lv);
		// Four top-level entries: the two local ones plus the categories the server sends.
		assertEquals(4, left.getAdapter().getCount());
		assertEquals("3", ((TextView) cats.findViewById(R.id.tv_cateCell_count_1)).getText().toString());
		ListView ticker = home.findViewById(R.id.lv_msg_list);
		assertNotNull(findText(ticker, "春节期间配送时间调整为上午8点至12点。"));
		shadowOf(ticker).performItemClick(0);
		NoticeDetailAct notice = next(home);
		assertNotNull(findText(notice.getWindow().getDecorView(), "春节期间配送时间调整为上午8点至12点。"));
		// 广告页地址在首次启动时存下, 再次启动时显示服务器的页面
		waitFor(() -> !PreferManagerUtil.getPreferString("1", "").isEmpty());
		home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		String ad = shadowOf((WebView) home.findViewById(R.id.wv_home_adv)).getLastLoadedUrl();
		// The ad page is fetched over the network and must hold the promotion text, so the URL
		// points at a real page.
		assertTrue(ad, get(ad).contains("满10箱9折"));

		LinearLayout cats2 = home.findViewById(R.id.ll_catsLv23);
		waitFor(() -> findText(cats2, "常订商品") != null);
		// Left entry 2 is a server category whose tiles include apples.
		shadowOf((ListView) home.findViewById(R.id.frm_cgy_left_lv)).performItemClick(2);
		waitFor(() -> findText(cats2, "苹果") != null);
		findText(cats2, "苹果").performClick();
		SupplierQeueryResultAct result = next(home);
		GridView grid = gridOf(result);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals("[红富士苹果]", names(grid).toString());
		assertNotNull(findText(grid, "价格: ¥4.00/斤"));
		// 列表与网格切换
		click(result, R.id.frm_genarel_imageview_layout);
		// The layout button switches the result grid to two columns.
		assertEquals(2, grid.getNumColumns());
		// 促销与新品也在结果页列出
		shadowOf((ListView) home.findViewById(R.id.frm_cgy_left_lv)).performItemClick(0);
		SupplierQeueryResultAct promotions = next(clickTile(home, "促销"));
		waitFor(() -> gridOf(promotions).getChildCount() > 0);
		assertEquals("[上海青, 红富士苹果, 鲈鱼]", names(gridOf(promotions)).toString());
		SupplierQeueryResultAct news = next(clickTile(home, "新品"));
		waitFor(() -> gridOf(news).getChildCount() > 0);
		assertEquals("[菠菜, 香蕉]", names(gridOf(news)).toString());
	}

	/** 结果页的排序、筛选、下拉刷新与上拉分页 */
	@Test
	public void goodsSortFilterAndPaging() throws Exception {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		AutoCompleteTextView search = home.findViewById(R.id.search_bar_txt_name);
		// Enter with an empty search box searches all goods, 7 of them.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SupplierQeueryResultAct result = next(home);
		GridView grid = gridOf(result);
		waitFor(() -> grid.getAdapter().getCount() == 7);
		// The price header is clicked twice: the first sort puts the potatoes first, the second
		// reverses it and puts the grass carp first.
		click(result, R.id.frm_genarel_textview_querybar_jg);
		waitFor(() -> names(grid).get(0).equals("黄心土豆"));
		click(result, R.id.frm_genarel_textview_querybar_jg);
		waitFor(() -> names(grid).get(0).equals("草鱼"));
		click(result, R.id.frm_genarel_textview_querybar_xl);
		waitFor(() -> names(grid).get(0).equals("黄心土豆") && names(grid).get(1).equals("红富士苹果"));

		click(result, R.id.frm_genarel_textview_querybar_sx);
		Dialog filter = ShadowDialog.getLatestDialog();
		// This filter button opens the supplier list as a second dialog, so the test waits for it
		// and then picks one supplier by its shown name.
		filter.findViewById(R.id.dlg_filter_gb5_0).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dlg_lettersort_listview) != null);
		ListView venders = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_lettersort_listview);
		shadowOf(venders).performItemClick(indexOfText(venders, "海鲜水产行"));
		filter.findViewById(R.id.header_txt_finish).performClick();
		// Only this supplier's two fish remain after the filter is applied.
		waitFor(() -> names(grid).toString().equals("[鲈鱼, 草鱼]"));

		// 分页: 每页10个; 服务器上新增的商品在下拉刷新后出现, 第11个在上拉后出现
		for (int i = 1; i <= 10; i++) {
			// The goods are copied by parsing their text, so the changes below apply to a new
			// object and goods 106 itself stays as it was.
			Json.Obj g = Json.parseObj(server.store().goods(106).toString());
			server.store().goods.add(g.put("goodsId", 200 + i).put("goodsName", "鲈鱼" + i).put("saleQty", i));
		}
		// A pull down refreshes and shows the first page of 10; a pull up adds the last 2, for 12;
		// one more pull up finds no page left and shows a toast.
		pull(grid, 400);
		waitFor(() -> grid.getAdapter().getCount() == 10);
		pull(grid, -400);
		waitFor(() -> grid.getAdapter().getCount() == 12);
		pull(grid, -400);
		waitFor(() -> "已经是最后一页".equals(lastToast()));
	}

	/** 从结果页加入购物车, 在购物车改数量并下单, 订单存在服务器上 */
	@Test
	public void addToCartAndPlaceOrder() throws Exception {
		// Promotion 4 on goods 106 takes 20 off at 3 boxes; the test later picks it instead of the
		// promotion the cart starts with.
		server.store().promotions.add(Json.parseObj("{\"promId\":4,\"goodsId\":106,\"promTitle\":\"满3箱减20元\",\"preferType\":1,"
				+ "\"preferCond\":1,\"qty\":3,\"preferValue\":20,\"beginDate\":\"2020-01-01\",\"gifts\":[]}"));
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_bbtm_tv_txt0);
		SupplierQeueryResultAct result = search(home, "鲈鱼");
		View row = gridOf(result).getChildAt(0);
		((TextView) row.findViewById(R.id.et_list_amount_text)).setText("2");
		row.findViewById(R.id.item_frm_genarel_one_btn_shopping).performClick();
		TextView badge = result.findViewById(R.id.frm_genarel_text_cartqty);
		waitFor(() -> "1".equals(badge.getText().toString()));
		assertEquals("恭喜您，商品预订成功！", lastToast());

		click(result, R.id.frm_genarel_carimage);
		ShoppingCartFragment cart = next(result);
		waitFor(() -> findText(cart.findViewById(R.id.ll_venders), "海鲜水产行") != null);
		// Two boxes at 180 each total 360; one more box makes 3 boxes, 540, which meets the
		// promotion.
		assertEquals("¥360.00", text(cart.getWindow().getDecorView(), R.id.tv_totalValue));
		click(cart, R.id.iv_packPlus);
		waitFor(() -> "3".equals(text(cart.getWindow().getDecorView(), R.id.et_packQty)));
		// 选用另一个促销
		click(cart, R.id.btn_chooseProm);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The promotion list is the first child of the dialog's content view.
		ListView proms = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		shadowOf(proms).performItemClick(indexOfText(proms, "满3箱减20元"));
		waitFor(() -> "满3箱减20元".equals(text(cart.getWindow().getDecorView(), R.id.btn_chooseProm)));
		click(cart, R.id.btn_up);
		waitFor(() -> cart.isFinishing());
		assertTrue(next(cart) instanceof OrderCompleteAct);

		JSONArray orders = serverCall("querystoreorderlist", "{\"eid\":1,\"userId\":1}").getJSONArray("rows");
		assertEquals(1, orders.length());
		assertEquals("海鲜水产行", orders.getJSONObject(0).getString("venderName"));
		// The order's pay value is 3 × 180 = 540 and the discount of 20 is stored apart in
		// discValue; the server cart is empty once the order is placed.
		assertEquals(540, orders.getJSONObject(0).getDouble("payValue"), 0.001);
		assertEquals(20, orders.getJSONObject(0).getDouble("discValue"), 0.001);
		assertEquals(0, cartOnServer().length());
	}

	/** 商品详情: 促销与赠品, 输入数量加入购物车, 看大图, 价格走势 */
	@Test
	public void goodsDetails() throws Exception {
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_bbtm_tv_txt0);
		SupplierQeueryResultAct result = search(home, "鲈鱼");
		// The image on the left of the row opens the goods details.
		gridOf(result).getChildAt(0).findViewById(R.id.item_frm_genarel_one_img_left).performClick();
		GoodDetailsAct details = next(result);
		View proms = details.findViewById(R.id.layout_prom_content);
		waitFor(() -> findText(proms, "买5箱送草鱼1条") != null);
		assertNotNull(findText(proms, "草鱼"));
		assertNotNull(findText(proms, "X1"));
		assertEquals("鲈鱼(10斤/箱)", text(proms.getRootView(), R.id.frm_good_details_name));
		type(details, R.id.et_detail_amount_text, "5");
		click(details, R.id.good_details_addto_shopcar);
		waitFor(() -> "1".equals(text(proms.getRootView(), R.id.frm_genarel_text_cartqty)));
		// The 5 typed on the details page reach the server cart as the line's packQty.
		assertEquals(5, cartOnServer().getJSONObject(0).getJSONArray("goods").getJSONObject(0).getInt("packQty"));

		click(details, R.id.frm_retrieve_password_good_small_pic);
		// The picture page is built from the intent the details page started, so the test keeps
		// its controller to pause and resume it.
		ActivityController<PictureScanAct> pic = Robolectric.buildActivity(PictureScanAct.class,
				shadowOf(details).getNextStartedActivity()).setup();
		ImageView photo = (ImageView) ((ViewGroup) pic.get().findViewById(R.id.ll_pic_layout)).getChildAt(0);
		waitFor(() -> photo.getDrawable() != null);
		// 切到别的应用再回来, 大图还在
		pic.pause().resume();
		// The bitmap must still be usable after pause and resume.
		assertFalse(((BitmapDrawable) photo.getDrawable()).getBitmap().isRecycled());
		// 价格比上次涨了: 点"涨"看价格走势
		click(details, R.id.tv_detail_price_up);
		Activity trend = next(details);
		String chart = shadowOf((WebView) trend.findViewById(R.id.wv_price_trend)).getLastLoadedUrl();
		assertTrue(chart, get(chart).contains("鲈鱼 (元/斤)"));
		// 点赠品看赠品的商品详情
		View gift = findText(proms, "草鱼");
		// The gift's text view may not handle clicks itself, so the loop climbs parents until it
		// reaches the view that does.
		while (!gift.hasOnClickListeners()) {
			gift = (View) gift.getParent();
		}
		gift.performClick();
		GoodDetailsAct giftDetails = next(details);
		waitFor(() -> "草鱼(条)".equals(text(giftDetails.getWindow().getDecorView(), R.id.frm_good_details_name)));
	}

	/** 未登录时在结果页和详情页加入购物车或看购物车: 先登录, 回来后接着做 */
	@Test
	public void loginOnDemand() throws Exception {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		SupplierQeueryResultAct result = search(home, "鲈鱼");
		View row = gridOf(result).getChildAt(0);
		((TextView) row.findViewById(R.id.et_list_amount_text)).setText("2");
		row.findViewById(R.id.item_frm_genarel_one_btn_shopping).performClick();
		LoginAct login = next(result);
		logIn(login, "demo", "123456");
		// The login screen's result goes back to the result page, which then finishes the add to
		// cart that was waiting.
		returnResult(login, result);
		TextView badge = result.findViewById(R.id.frm_genarel_text_cartqty);
		waitFor(() -> "1".equals(badge.getText().toString()));
		assertEquals(2, cartOnServer().getJSONObject(0).getJSONArray("goods").getJSONObject(0).getInt("packQty"));

		// 退出登录后也看得到详情; 点"涨"先登录, 登录后显示该商品的价格走势
		PreferManagerUtil.setPreferString("SESSION_USER", null);
		row.findViewById(R.id.item_frm_genarel_one_img_left).performClick();
		GoodDetailsAct details = next(result);
		waitFor(() -> "鲈鱼(10斤/箱)".equals(text(details.getWindow().getDecorView(), R.id.frm_good_details_name)));
		click(details, R.id.tv_detail_price_up);
		// The price-trend click starts one page, which starts the login screen; after login the
		// trend page for goods 106 is shown.
		login = next(next(details));
		logIn(login, "demo", "123456");
		Activity trend = next(login);
		assertTrue(shadowOf((WebView) trend.findViewById(R.id.wv_price_trend)).getLastLoadedUrl().contains("goodsId=106"));
		// 点图片看大图也先登录, 登录后显示该图片
		PreferManagerUtil.setPreferString("SESSION_USER", null);
		click(details, R.id.frm_retrieve_password_good_small_pic);
		login = next(next(details));
		logIn(login, "demo", "123456");
		ImageView photo = (ImageView) ((ViewGroup) next(login).findViewById(R.id.ll_pic_layout)).getChildAt(0);
		waitFor(() -> photo.getDrawable() != null);
		assertNotNull(((BitmapDrawable) photo.getDrawable()).getBitmap());

		// 在详情页点购物车 (未登录): 登录后回到首页的购物车页签, 打开购物车
		PreferManagerUtil.setPreferString("SESSION_USER", null);
		click(details, R.id.good_details_shopcar_counts);
		login = next(details);
		logIn(login, "demo", "123456");
		// After login the details page starts home, and home starts the cart that was asked for.
		returnResult(login, details);
		HomeOrderAct cartTab = next(details);
		ShoppingCartFragment cart = next(cartTab);
		waitFor(() -> findText(cart.findViewById(R.id.ll_venders), "鲈鱼") != null);
	}

	/** 常订商品: 本店订过的商品, 加入购物车; 再次打开时读本地缓存 */
	@Test
	public void oftenOrderedGoods() throws Exception {
		// Two goods are ordered straight through the server, so they count as ordered by this
		// shop.
		order("{\"venderId\":1003,\"goods\":[{\"goodsId\":104,\"packQty\":1},{\"goodsId\":105,\"packQty\":2}]}");
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_bbtm_tv_txt0);
		LinearLayout cats = home.findViewById(R.id.ll_catsLv23);
		waitFor(() -> findText(cats, "常订商品") != null);
		OftenOrderGoodsAct often = next(clickTile(home, "常订商品"));
		ListView list = often.findViewById(R.id.lv_often_goods_list);
		// Two rows for the two ordered goods; the second row carries a new-goods tag.
		waitFor(() -> list.getChildCount() == 2);
		assertEquals("红富士苹果(30斤/箱)", text(list.getChildAt(0), R.id.tv_often_goods_name));
		assertEquals("(新品)", text(list.getChildAt(1), R.id.tv_often_goods_type));
		View row = list.getChildAt(1);
		((TextView) row.findViewById(R.id.et_often_goods_amount)).setText("3");
		row.findViewById(R.id.btn_often_add_shopcart).performClick();
		waitFor(() -> "1".equals(((TextView) often.findViewById(R.id.tv_often_cartqty)).getText().toString()));
		assertEquals(3, cartOnServer().getJSONObject(0).getJSONArray("goods").getJSONObject(0).getInt("packQty"));
		// 服务器上又订了别的商品, 再次打开仍是缓存的两个
		order("{\"venderId\":1001,\"goods\":[{\"goodsId\":101,\"packQty\":1}]}");
		clickTile(home, "常订商品");
		OftenOrderGoodsAct again = next(home);
		ListView list2 = again.findViewById(R.id.lv_often_goods_list);
		waitFor(() -> list2.getChildCount() > 0);
		assertEquals(2, list2.getAdapter().getCount());
	}

	/** 预约订单: 首页设定送货日期 (至少3天后), 下的单以该日期送货, 完成后取消预约 */
	@Test
	public void reservationOrder() throws Exception {
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_bbtm_tv_txt0);
		waitFor(() -> findText(home.findViewById(R.id.ll_catsLv23), "常订商品") != null);
		// Two days ahead is refused with a toast; five days ahead is accepted, and the button then
		// offers to cancel the reservation.
		chooseDate(home, 2);
		assertTrue(lastToast(), lastToast().startsWith("设置失败,预约订单交货时间不能早于"));
		String date = chooseDate(home, 5);
		assertEquals("取消预约订单日期", ((TextView) home.findViewById(R.id.tv_set_reservation_order)).getText().toString());

		SupplierQeueryResultAct result = search(home, "香蕉");
		View row = gridOf(result).getChildAt(0);
		Button reserve = row.findViewById(R.id.item_frm_genarel_one_btn_shopping);
		// With a reservation set, the add button on the result row reads as a reservation.
		assertEquals("预  订", reserve.getText().toString());
		((TextView) row.findViewById(R.id.et_list_amount_text)).setText("1");
		reserve.performClick();
		waitFor(() -> "1".equals(((TextView) result.findViewById(R.id.frm_genarel_text_cartqty)).getText().toString()));
		click(result, R.id.frm_genarel_carimage);
		ShoppingCartFragment cart = next(result);
		waitFor(() -> findText(cart.findViewById(R.id.ll_venders), "送货日期: " + date) != null);
		assertEquals(View.VISIBLE, cart.findViewById(R.id.ll_advance_order).getVisibility());
		click(cart, R.id.btn_up);
		waitFor(() -> cart.isFinishing());
		OrderCompleteAct done = next(cart);
		assertEquals(View.VISIBLE, done.findViewById(R.id.tv_complete_msg_tip).getVisibility());
		// Placing the order ends the reservation, so setOrder becomes false.
		assertTrue(!PreferManagerUtil.getPreferBool("setOrder", true));
		JSONObject o = serverCall("querystoreorderlist", "{\"eid\":1,\"userId\":1}").getJSONArray("rows").getJSONObject(0);
		assertEquals(9, o.getInt("purFlag"));
		// The server order's delivery date starts with the date chosen on the home page.
		assertTrue(o.getString("deliveryDt"), o.getString("deliveryDt").startsWith(date));
	}

	/** 购物车: 改件数与散装数量后的小计与合计, 删除直到空购物车; 服务器上的购物车随之改变 */
	@Test
	public void cartAmountsAndEmptyCart() throws Exception {
		// The cart is seeded on the server: 2 boxes of goods 106, and 1 pack of goods 103 with a
		// loose weight of 3.
		serverCall("addshoppingcart", "{\"eid\":1,\"userId\":1,\"venderId\":1002,\"goodsId\":106,\"goodsAmount\":2}");
		serverCall("addshoppingcart", "{\"eid\":1,\"userId\":1,\"venderId\":1001,\"goodsId\":103,\"goodsAmount\":1,\"goodsWeight\":3}");
		HomeOrderAct home = homeLoggedIn();
		click(home, R.id.frm_bbtm_tv_txt3);
		ShoppingCartFragment cart = next(home);
		LinearLayout venders = cart.findViewById(R.id.ll_venders);
		waitFor(() -> venders.getChildCount() == 2);
		View fish = row(venders, "鲈鱼"), potato = row(venders, "黄心土豆");
		assertEquals("¥360.00", text(fish, R.id.tv_payValue));
		// The potato line is one pack plus 3 loose units: the loose minus takes 1.20 off, so a
		// pack costs 60.00 and 60.00 + 3 × 1.20 = 63.60.
		assertEquals("¥63.60", text(potato, R.id.tv_payValue));
		assertEquals("¥423.60", text(cart.getWindow().getDecorView(), R.id.tv_totalValue));

		fish.findViewById(R.id.iv_packPlus).performClick();
		waitFor(() -> "¥540.00".equals(text(fish, R.id.tv_payValue)));
		potato.findViewById(R.id.iv_blukMinus).performClick();
		// With one loose unit fewer, 60.00 + 2 × 1.20 = 62.40.
		waitFor(() -> "¥62.40".equals(text(potato, R.id.tv_payValue)));
		potato.findViewById(R.id.et_packQty).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		((TextView) input.findViewById(R.id.et_packQty)).setText("4");
		input.findViewById(R.id.btn_tv_confirm).performClick();
		// Four packs and 2 loose units: 4 × 60.00 + 2.40 = 242.40, and the total adds the fish,
		// 540.00 + 242.40 = 782.40.
		waitFor(() -> "¥242.40".equals(text(potato, R.id.tv_payValue)));
		assertEquals("¥782.40", text(cart.getWindow().getDecorView(), R.id.tv_totalValue));

		// The second supplier on the server holds the potatoes, whose line now has 4 packs and 2
		// loose units.
		JSONObject potatoLine = cartOnServer().getJSONObject(1).getJSONArray("goods").getJSONObject(0);
		assertEquals(4, potatoLine.getInt("packQty"));
		assertEquals(2, potatoLine.getInt("bulkQty"));

		// 删除: 供应商没有商品时不再列出; 都删除后显示空购物车
		fish.findViewById(R.id.iv_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_choose_bt1).performClick();
		waitFor(() -> venders.getChildCount() == 1);
		assertEquals("¥242.40", text(cart.getWindow().getDecorView(), R.id.tv_totalValue));
		potato.findViewById(R.id.iv_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_choose_bt1).performClick();
		waitFor(() -> venders.getChildCount() == 0);
		// With the cart empty, the empty view shows and the bottom bar with the total is hidden.
		assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_layout).getVisibility());
		assertEquals(View.GONE, cart.findViewById(R.id.ll_bottom).getVisibility());
		assertEquals(0, cartOnServer().length());
	}

	@Test
	public void searchWithSuggestions() {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		AutoCompleteTextView search = home.findViewById(R.id.search_bar_txt_name);
		// The test waits until the app has stored a positive "count" preference before typing into
		// the search box.
		waitFor(() -> PreferManagerUtil.getPreferInt("count", 0) > 0);
		search.setText("鱼");
		waitFor(() -> search.getAdapter().getCount() == 2);
		search.showDropDown();
		// The condition holds at once, so this line relies only on what waitFor does before it
		// checks.
		waitFor(() -> true);
		// 点联想列表的第二项
		((ListPopupWindow) ReflectionHelpers.getField(search, "mPopup")).performItemClick(1);
		// Choosing a suggestion puts its text in the box and opens the result page for it.
		assertEquals("鲈鱼", search.getText().toString());
		SupplierQeueryResultAct result = next(home);
		GridView grid = gridOf(result);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals("[鲈鱼]", names(grid).toString());
	}

	/** 首页的扫描: 扫到的条码打开结果页, 列出有该条码的商品 */
	@Test
	public void scanBarcodeFindsGoods() {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		click(home, R.id.search_bar_right_scan);
		Intent scan = shadowOf(home).getNextStartedActivity();
		// The scan intent must resolve to an activity, so pressing scan starts something that can
		// run.
		assertNotNull(home.getPackageManager().resolveActivity(scan, 0));
		// The scanned code comes back in the MULTI_BARCODEID extra, as a scanner's result would.
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("MULTI_BARCODEID", "6900000001066"));
		SupplierQeueryResultAct result = next(home);
		GridView grid = gridOf(result);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals("[鲈鱼]", names(grid).toString());
	}

	// ---------------------------------- 辅助 ----------------------------------

	/** 首页的预约订单日期: 在日期框里选今天之后第 days 天, 返回该日期 */
	private static String chooseDate(HomeOrderAct home, int days) {
		click(home, R.id.tv_set_reservation_order);
		Dialog dlg = ShadowDialog.getLatestDialog();
		// Calendar rolls the day over into the next month or year; for days 5 on the 29th of a
		// 30-day month the date is the 4th of the next month.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) dlg.findViewById(R.id.dlg_datechoose_date)).updateDate(day.get(Calendar.YEAR),
				day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dlg.findViewById(R.id.dlg_datechoose_button_ok).performClick();
		// The date returned uses the yyyy-MM-dd form that the cart and the server order are
		// compared against.
		return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
	}

	private static HomeOrderAct clickTile(HomeOrderAct home, String name) {
		// The tile is found by its shown text; home is returned so the caller can pass it to next.
		findText(home.findViewById(R.id.ll_catsLv23), name).performClick();
		return home;
	}

	/** 经服务器的命令直接下一张订单 (本店以前的订货) */
	private static void order(String venderOrder) throws Exception {
		JSONObject r = serverCall("createstoreorder", "{\"eid\":1,\"userId\":1,\"sourceType\":1,\"orders\":[" + venderOrder + "]}");
		// The raw reply is the failure message, so a refused order shows what the server said.
		assertEquals(r.toString(), 0, r.getInt("retCode"));
	}

	/** 在首页搜索栏输入并回车, 打开结果页, 等到列出商品 */
	private static SupplierQeueryResultAct search(HomeOrderAct home, String key) {
		AutoCompleteTextView search = home.findViewById(R.id.search_bar_txt_name);
		search.setText(key);
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SupplierQeueryResultAct result = next(home);
		// Waiting on the grid's children, not the adapter, means rows are laid out and
		// getChildAt(0) works for the caller.
		waitFor(() -> gridOf(result).getChildCount() > 0);
		return result;
	}

	private static GridView gridOf(SupplierQeueryResultAct result) {
		return ((PullToRefreshGridView) result.findViewById(R.id.frm_genarel_gridview)).getRefreshableView();
	}

	/** 结果页列出的商品名 */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// The adapter's items are read as GeneralValue, so names are listed in the adapter's
			// order, not only the visible rows.
			names.add(((GeneralValue) grid.getAdapter().getItem(i)).getGoodsName());
		}
		return names;
	}

	/** 在列表上拖动: dy 大于0为下拉, 小于0为上拉 */
	private static void pull(View list, int dy) {
		// The touch events go to the grandparent, the pull-to-refresh container, not to the grid
		// itself.
		View v = (View) list.getParent().getParent();
		if (dy < 0) {
			((GridView) list).setSelection(((GridView) list).getCount() - 1);
			waitFor(() -> true);
		}
		long t = SystemClock.uptimeMillis();
		// The drag starts at the centre of the container.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The drag moves in ten equal steps of dy/10, 40 pixels each for dy 400, and lifts at the
		// full distance.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
		waitFor(() -> true);
	}

	/** 列表中显示该文字的行 */
	private static int indexOfText(ListView list, String text) {
		// Only laid-out children are searched, and the index returned is the child's place among
		// them.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (findText(list.getChildAt(i), text) != null) {
				return i;
			}
		}
		throw new AssertionError(text + " not shown");
	}

	/** 服务器上 demo 的购物车 (按供应商) */
	private static JSONArray cartOnServer() throws Exception {
		// The server groups its cart by supplier; each entry holds a goods array.
		return serverCall("queryshoppingcart", "{\"eid\":1,\"userId\":1}").getJSONArray("venders");
	}

	/** 购物车里该商品的一行 */
	private static View row(View venders, String goodsName) {
		View v = findText(venders, goodsName);
		// The loop climbs from the name until it reaches the ancestor holding the price, which is
		// the whole cart line.
		while (v.findViewById(R.id.tv_payValue) == null) {
			v = (View) v.getParent();
		}
		return v;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** 显示该文字的 View */
	static View findText(View v, String text) {
		// The search is depth-first and needs the whole text to match; the first match in child
		// order is returned.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** 读取服务器给的页面 */
	private static String get(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The body is read as UTF-8 so Chinese text can be searched.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** 按服务器的协议直接执行一条命令 (造数据, 或看服务器现在存的) */
	private static JSONObject serverCall(String cmd, String param) throws Exception {
		// Commands go to the server's jsonsrv endpoint; setDoOutput makes HttpURLConnection send
		// the body as a POST.
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "jsonsrv").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The body is form-style, cmd and param, with param as raw JSON text.
			out.write(("cmd=" + cmd + "&param=" + param).getBytes(StandardCharsets.UTF_8));
		}
		// Reading the input stream sends the request; the reply is parsed as a JSON object.
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}
}
