/*
 * Loads goods lists from the server and pushes them into lists, adapters and layouts owned by the
 * caller. GetData handles frequently ordered goods and GetHotgoodsData handles hot-selling goods.
 * Both build the request parameter from the command string and query bean, post it to Constant.URL
 * through the shared queue, and on success replace the list contents, notify the adapters and
 * switch the visible layout. The callbacks change the passed list directly, so an adapter shows
 * the new rows only if it reads from that same list.
 */
package com.torvodor.freshorder.util.business;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.freshorder.adapter.GeneralGridAdapter;
import com.torvodor.freshorder.adapter.GeneralListAdapter;
import com.torvodor.freshorder.adapter.HotGoodsAdapter;
import com.torvodor.freshorder.adapter.HotGoodsAdapterTwo;
import com.torvodor.freshorder.analysis.result.GenarelInfoResult;
import com.torvodor.freshorder.analysis.result.HotGoodsInfoResult;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.GeneralValue;
import com.torvodor.yoop.zdb.common.model.HotGoodValues;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.List;

/**
 * 常用商品获取数据的工具类，封装了适配器的数据，而且操作了所有列表界面的视图是否显示
 * 
 * 
 * 
 */

public class GenarelGetDataUtil {

	private static String TAG = "GenarelGetDataUtil";

	/**
	 * 
	 * 查询常用商品分类（或者自定义了分类）下商品列表
	 * 
	 * @param context
	 *            上下文
	 * @param url
	 *            查询常用商品接口
	 * @param request
	 *            常用商品请求bean
	 * @param arrgv
	 *            接收查询到的常用商品数据到列表
	 * @param ly1
	 *            列表布局
	 * @param ly2
	 *            无商品文本框布局
	 * @param glistAdapter
	 *            列表适配器
	 * @param ggridAdapter
	 *            网格适配器
	 */
	public static void GetData(final Context context, String url,
			CgenarelQueryValue request, final List<GeneralValue> arrgv,
			final FrameLayout ly1, final LinearLayout ly2,
			final GeneralListAdapter glistAdapter,
			final GeneralGridAdapter ggridAdapter) {

		// The url argument is the command prefix placed before the serialized request. The request
		// itself is always posted to Constant.URL.
		String requestparam = Constant.createRequestParam(url, request);

		StringRequest sr = Base.getInstance().getStringPostRequest(
				Constant.URL, requestparam,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						GenarelInfoResult result = new Gson().fromJson(response,
								new TypeToken<GenarelInfoResult>() {
								}.getType());

						// 添加/查询成功
						if (result.isSuccess()) {
							// The list is cleared before the row count is checked, so an empty
							// successful result also empties the caller's list.
							arrgv.clear();	//清除之前的数据
							if (result.rows.size() > 0) {
								for (int i = 0; i < result.rows.size(); i++) {
									// ly1 holds the goods list and ly2 the no-goods notice. When
									// rows are present, ly1 is shown and ly2 is hidden.
									ly1.setVisibility(View.VISIBLE);
									ly2.setVisibility(View.GONE);
									GenarelInfoResult.GenarelInfo gi = result.rows
											.get(i);

									// Each server row is copied field by field into a new
									// GeneralValue, which is appended to the caller's list.
									GeneralValue gv = new GeneralValue();
									gv.setVenderId(gi.venderId);
									gv.setVenderName(gi.venderName);
									gv.setGoodsId(gi.goodsId);
									gv.setGoodsName(gi.goodsName);
									gv.setPicUrl(gi.picUrl);
									gv.setPicVersion(gi.picVersion);
									gv.setSpec(gi.spec);
									gv.setBulkUnit(gi.bulkUnit);
									gv.setPackUnit(gi.packUnit);
									gv.setBulkPrice(gi.bulkPrice);
									gv.setPackPrice(gi.packPrice);
									gv.setMinOrderQty(gi.minOrderQty);
									gv.setIsco(gi.isco);
									gv.setIsprom(gi.isprom);
									arrgv.add(gv);
								}
								if (arrgv != null) {
									// Either adapter may be null, and only the adapters supplied
									// are refreshed. One call can therefore serve a list view, a
									// grid view or both.
									if (glistAdapter != null) {
										glistAdapter.notifyDataSetChanged();
									}
									if (ggridAdapter != null) {
										ggridAdapter.notifyDataSetChanged();
									}
								}
							} else {
								ly1.setVisibility(View.GONE);
								ly2.setVisibility(View.VISIBLE);
							}
						} else {
							// A server-side failure shows a dialog and leaves the list, adapters
							// and layouts untouched.
							String t = "查询商品数据失败";
							Base.getInstance().showBaseDialog(context, t);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// Network errors go only to Base's handler, and the list and layouts keep
						// their previous state.
						Base.getInstance().onErrorResponse(TAG, error);
					}
				});
		Base.getInstance().getRequestQueue().add(sr);
	}

	/**
	 * 
	 * 获取热销商品数据
	 * 
	 * 
	 */

	public static void GetHotgoodsData(final Context context, String url,
			CgenarelQueryValue request, final List<HotGoodValues> arrgv,
			final FrameLayout ly1, final LinearLayout ly2,
			final HotGoodsAdapter hgAdapter, final HotGoodsAdapterTwo hgtAdapter) {

		// Follows the same flow as GetData, but each HotGoodsInfo row is mapped into a
		// HotGoodValues, which also carries saleQty.
		String requestparam = Constant.createRequestParam(url, request);

		StringRequest sr = Base.getInstance().getStringPostRequest(
				Constant.URL, requestparam,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						HotGoodsInfoResult result = new Gson().fromJson(response,
								new TypeToken<HotGoodsInfoResult>() {
								}.getType());

						// 添加/查询成功
						if (result.isSuccess()) {
							// An empty successful result clears the list and switches layouts. For
							// example, zero rows hides ly1 and shows ly2.
							arrgv.clear();	//清除之前的数据
							if (result.rows.size() > 0) {
								for (int i = 0; i < result.rows.size(); i++) {
									ly1.setVisibility(View.VISIBLE);
									ly2.setVisibility(View.GONE);
									HotGoodsInfoResult.HotGoodsInfo hgi = result.rows
											.get(i);

									HotGoodValues hgv = new HotGoodValues();
									hgv.setGoodsId(hgi.goodsId);
									hgv.setGoodsName(hgi.goodsName);
									hgv.setVenderName(hgi.venderName);
									hgv.setVenderId(hgi.venderId);
									hgv.setSpec(hgi.spec);
									hgv.setBulkUnit(hgi.bulkUnit);
									hgv.setBulkPrice(hgi.bulkPrice);
									hgv.setPackUnit(hgi.packUnit);
									hgv.setPackPrice(hgi.packPrice);
									hgv.setMinOrderQty(hgi.minOrderQty);
									hgv.setPicUrl(hgi.picUrl);
									hgv.setPicVersion(hgi.picVersion);
									hgv.setSaleQty(hgi.saleQty);
									hgv.setIsco(hgi.isco);
									hgv.setIsprom(hgi.isprom);
									arrgv.add(hgv);
								}
								if (arrgv != null) {
									// The two hot-goods adapters are optional in the same way as
									// the adapters in GetData. Only the non-null ones are
									// notified.
									if (hgAdapter != null) {
										hgAdapter.notifyDataSetChanged();
									}
									if (hgtAdapter != null) {
										hgtAdapter.notifyDataSetChanged();
									}
								}
							} else {
								ly1.setVisibility(View.GONE);
								ly2.setVisibility(View.VISIBLE);
							}
						} else {
							// A failed query shows a dialog, and the previously loaded hot goods
							// stay in the list.
							String t = "获取热门商品数据失败";
							Base.getInstance().showBaseDialog(context, t);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						// A network error leaves the list and layouts unchanged and is reported
						// only through Base.
						Base.getInstance().onErrorResponse(TAG, error);
					}
				});
		Base.getInstance().getRequestQueue().add(sr);
	}

}
