package com.torvodor.freshorder.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.freshorder.AppTestBase;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.SupplierQeueryResultAct;
import com.torvodor.stubserver.Json;
import com.torvodor.yoop.zdb.common.model.GeneralValue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务测试: 浏览与搜索商品、商品详情、购物车、下单 (issue 9)
 */
public class GoodsAndOrderTest extends AppTestBase {

	@Test
	public void browseCategoriesToGoods() throws Exception {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		LinearLayout cats = home.findViewById(R.id.ll_catsLv23);
		waitFor(() -> findText(cats, "常订商品") != null);
		// 一级分类: 本地的新品/促销 加上服务器的分类; 促销数角标; 消息栏
		ListView left = home.findViewById(R.id.frm_cgy_left_lv);
		assertEquals(4, left.getAdapter().getCount());
		assertEquals("3", ((TextView) cats.findViewById(R.id.tv_cateCell_count_1)).getText().toString());
		assertNotNull(findText(home.findViewById(R.id.lv_msg_list), "春节期间配送时间调整为上午8点至12点。"));
		// 广告页地址在首次启动时存下, 再次启动时显示服务器的页面
		home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		String ad = shadowOf((WebView) home.findViewById(R.id.wv_home_adv)).getLastLoadedUrl();
		assertTrue(ad, get(ad).contains("满10箱9折"));

		LinearLayout cats2 = home.findViewById(R.id.ll_catsLv23);
		waitFor(() -> findText(cats2, "常订商品") != null);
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
		assertEquals(2, grid.getNumColumns());
	}

	/** 结果页的排序、筛选、下拉刷新与上拉分页 */
	@Test
	public void goodsSortFilterAndPaging() throws Exception {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		AutoCompleteTextView search = home.findViewById(R.id.search_bar_txt_name);
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		SupplierQeueryResultAct result = next(home);
		GridView grid = gridOf(result);
		waitFor(() -> grid.getAdapter().getCount() == 7);
		click(result, R.id.frm_genarel_textview_querybar_jg);
		waitFor(() -> names(grid).get(0).equals("黄心土豆"));
		click(result, R.id.frm_genarel_textview_querybar_jg);
		waitFor(() -> names(grid).get(0).equals("草鱼"));
		click(result, R.id.frm_genarel_textview_querybar_xl);
		waitFor(() -> names(grid).get(0).equals("黄心土豆") && names(grid).get(1).equals("红富士苹果"));

		click(result, R.id.frm_genarel_textview_querybar_sx);
		Dialog filter = ShadowDialog.getLatestDialog();
		filter.findViewById(R.id.dlg_filter_gb5_0).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != filter);
		ListView venders = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_lettersort_listview);
		shadowOf(venders).performItemClick(indexOf(venders, "海鲜水产行"));
		filter.findViewById(R.id.header_txt_finish).performClick();
		waitFor(() -> names(grid).toString().equals("[鲈鱼, 草鱼]"));

		// 分页: 每页10个; 服务器上新增的商品在下拉刷新后出现, 第11个在上拉后出现
		for (int i = 1; i <= 10; i++) {
			Json.Obj g = Json.parseObj(server.store().goods(106).toString());
			server.store().goods.add(g.put("goodsId", 200 + i).put("goodsName", "鲈鱼" + i).put("saleQty", i));
		}
		pull(grid, 400);
		waitFor(() -> grid.getAdapter().getCount() == 10);
		pull(grid, -400);
		waitFor(() -> grid.getAdapter().getCount() == 12);
		pull(grid, -400);
		waitFor(() -> "已经是最后一页".equals(lastToast()));
	}

	@Test
	public void searchWithSuggestions() {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		AutoCompleteTextView search = home.findViewById(R.id.search_bar_txt_name);
		waitFor(() -> com.torvodor.fpf.util.PreferManagerUtil.getPreferInt("count", 0) > 0);
		search.setText("鱼");
		waitFor(() -> search.getAdapter().getCount() == 2);
		search.showDropDown();
		waitFor(() -> true);
		((android.widget.ListPopupWindow) org.robolectric.util.ReflectionHelpers.getField(search, "mPopup")).performItemClick(1);
		assertEquals("鲈鱼", search.getText().toString());
		SupplierQeueryResultAct result = next(home);
		GridView grid = gridOf(result);
		waitFor(() -> grid.getAdapter().getCount() > 0);
		assertEquals("[鲈鱼]", names(grid).toString());
	}

	// ---------------------------------- 辅助 ----------------------------------

	private static GridView gridOf(SupplierQeueryResultAct result) {
		return ((PullToRefreshGridView) result.findViewById(R.id.frm_genarel_gridview)).getRefreshableView();
	}

	/** 结果页列出的商品名 */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((GeneralValue) grid.getAdapter().getItem(i)).getGoodsName());
		}
		return names;
	}

	/** 在列表上拖动: dy 大于0为下拉, 小于0为上拉 */
	private static void pull(View list, int dy) {
		View v = (View) list.getParent().getParent();
		if (dy < 0) {
			((GridView) list).setSelection(((GridView) list).getCount() - 1);
			waitFor(() -> true);
		}
		long t = SystemClock.uptimeMillis();
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
		waitFor(() -> true);
	}

	private static int indexOf(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				return i;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	/** 显示该文字的 View */
	static View findText(View v, String text) {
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
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** 按服务器的协议直接执行一条命令 (造数据, 或看服务器现在存的) */
	private static JSONObject serverCall(String cmd, String param) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "jsonsrv").openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(("cmd=" + cmd + "&param=" + param).getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	static String dump(View v, String ind) {
		StringBuilder sb = new StringBuilder(ind + v.getClass().getSimpleName() + (v.getVisibility() != 0 ? " [hidden]" : "") + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + "\n");
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				sb.append(dump(g.getChildAt(i), ind + " "));
			}
		}
		return sb.toString();
	}
}
