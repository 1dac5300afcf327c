/*
 * Shows order totals and per-row report data for a date range chosen from five filter labels. A
 * single QueryOrderReportRequest is built for the session user, starting with today as both start
 * and end date. Each filter tap changes dateRange, recolours the labels, rewrites the request's
 * dates and resends it through RPCEngine. Every response refreshes the list adapter, toggles the
 * empty layout and sums pay value, order count and goods count into the three total labels.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lib.proto.YoopResponse;
import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.proto.order.request.QueryOrderReportRequest;
import com.torvodor.fpf.proto.order.response.QueryOrderReportResponse;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.OrderAnalysisAdapter;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.dialog.DateDialog;
import com.torvodor.freshorder.rpc.RPCEngine;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.DateUtil;

import java.util.List;

public class OrderAnalysisAct extends OrderBaseAct {

	private final String TAG = OrderAnalysisAct.class.getName();
	/** 当天 */
	private static final int DATE_TODAY = 0;
	/** 当周 */
	private static final int DATE_WEEK = 1;
	/** 当月 */
	private static final int DATE_MONTH = 2;
	/** 当年 */
	private static final int DATE_YEAR = 3;
	/** 自定义 */
	private static final int DATE_CUSTOM = 4;
	/**
	 * Starts as today to match the dates initParam sets; setDateRange reads it to choose the dates
	 * for the request.
	 */
	private int dateRange = DATE_TODAY;

	@ViewInject(R.id.order_filter_day_today_tv)
	private TextView order_filter_today;
	@ViewInject(R.id.order_filter_day_week_tv)
	private TextView order_filter_week;
	@ViewInject(R.id.order_filter_day_month_tv)
	private TextView order_filter_month;
	@ViewInject(R.id.order_filter_day_year_tv)
	private TextView order_filter_year;
	@ViewInject(R.id.order_filter_day_custom_tv)
	private TextView order_filter_custom;

	/** 总金额 */
	@ViewInject(R.id.order_total_money)
	private TextView order_total_money;
	/** 订单数 */
	@ViewInject(R.id.order_total_order_num)
	private TextView order_total_order_num;
	/** 商品种类 */
	@ViewInject(R.id.order_total_type_num)
	private TextView order_total_type_num;

	@ViewInject(R.id.order_empty_layout)
	private LinearLayout ll_empty_layout;

	@ViewInject(R.id.order_listView)
	private ListView order_listView;

	private QueryOrderReportRequest request;
	private OrderAnalysisAdapter oaAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_order_analysis, -1);
		init();
	}


	/**
	 * initParam must run before initListener and doSearch, because both use the request it
	 * creates; the first search then covers today.
	 */
	private void init() {
		try {
			initUI();
			initParam();
			initListener();
			doSearch();
		} catch (Exception e) {
			LogUtil.e(TAG, e,"初始化异常");
		}
	}

	private void initUI() {
		Base.getInstance().initHeadView(this, "订单分析", false, true, null, null);
	}

	private void initParam() {
		request = new QueryOrderReportRequest();
		request.setEid(Session.getInstance().getUser().getEid());
		request.setUserId(Session.getInstance().getUser().getUserId());
		// Start and end get the same value from getNextDay with offset "0", so the initial range
		// covers a single day.
		request.setStarDate(DateUtil.getNextDay(null, "0"));
		request.setEndDate(DateUtil.getNextDay(null, "0"));
	}

	private void initListener() {

		order_filter_today.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every preset filter follows the same order: store the range, grey all labels,
				// mark this one red, rewrite the dates, then search.
				dateRange = DATE_TODAY;
				setDfColor();
				order_filter_today.setTextColor(getResources().getColor(
						R.color.new_red));
				setDateRange();
				doSearch();
			}
		});

		order_filter_week.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dateRange = DATE_WEEK;
				setDfColor();
				order_filter_week.setTextColor(getResources().getColor(
						R.color.new_red));
				setDateRange();
				doSearch();
			}
		});

		order_filter_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dateRange = DATE_MONTH;
				setDfColor();
				order_filter_month.setTextColor(getResources().getColor(
						R.color.new_red));
				setDateRange();
				doSearch();
			}
		});

		order_filter_year.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dateRange = DATE_YEAR;
				setDfColor();
				order_filter_year.setTextColor(getResources().getColor(
						R.color.new_red));
				setDateRange();
				doSearch();
			}
		});

		order_filter_custom.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The custom filter skips setDateRange, which has no branch for it; its dates come
				// from the dialog instead.
				dateRange = DATE_CUSTOM;
				setDfColor();
				order_filter_custom.setTextColor(getResources().getColor(
						R.color.new_red));
				DateDialog dd = new DateDialog(OrderAnalysisAct.this,
						R.style.DialogFilter);
				dd.setOnItemOKDateLister(new DateDialog.OnItemOKDate() {

					@Override
					public void onItemOKDate(String date) {
						// The dialog's string is split on '-', with the first part as the start
						// date and the second as the end date; for "A-B" the request gets start A
						// and end B, and the search runs only once a date is confirmed.
						String[] dates = date.split("-");
						request.setStarDate(dates[0]);
						request.setEndDate(dates[1]);
						doSearch();
					}
				});
				dd.show();

			}
		});

	}

	/**
	 * For DATE_CUSTOM no branch matches, so the request keeps whatever dates it already holds.
	 */
	private void setDateRange() {
		if (dateRange == DATE_TODAY) {
			request.setStarDate(DateUtil.getNextDay(null, "0"));
			request.setEndDate(DateUtil.getNextDay(null, "0"));
		} else if (dateRange == DATE_WEEK) {
			// For the week, month and year filters the start is the first day of the period,
			// formatted by toDateTimeString, and the end is today's date string.
			String firdtDayOfWeek = DateUtil.toDateTimeString(
					DateUtil.getFirstDayOfWeek(), null);
			String endDay = DateUtil.getNextDay(null, "0");
			request.setStarDate(firdtDayOfWeek);
			request.setEndDate(endDay);
		} else if (dateRange == DATE_MONTH) {
			String firdtDayOfMonth = DateUtil.toDateTimeString(
					DateUtil.getFirstdayofMonth(), null);
			String endDay = DateUtil.getNextDay(null, "0");
			request.setStarDate(firdtDayOfMonth);
			request.setEndDate(endDay);
		} else if (dateRange == DATE_YEAR) {
			String firdtDayOfYear = DateUtil.toDateTimeString(
					DateUtil.getFirstdayofYear(), null);
			String endDay = DateUtil.getNextDay(null, "0");
			request.setStarDate(firdtDayOfYear);
			request.setEndDate(endDay);
		}
	}

	private void doSearch() {
		RPCEngine.getInstance().sendRPCRequest(this, request,
				new RPCEngine.YoopResponseListener() {

					@Override
					public void onResponse(final YoopResponse response) {
						QueryOrderReportResponse qorResponse = (QueryOrderReportResponse) response;
						final List<QueryOrderReportResponse.OrderReportDto> dtos = qorResponse.getRows();

						// The adapter is created and attached once; later responses only swap its
						// rows through setOrderList.
						if (oaAdapter == null) {
							oaAdapter = new OrderAnalysisAdapter(
									OrderAnalysisAct.this, dtos);
							order_listView.setAdapter(oaAdapter);
						}
						oaAdapter.setOrderList(dtos);
						oaAdapter.notifyDataSetChanged();
						
						// showTotal runs after either branch, so an empty result also resets the
						// totals to zero.
						if (dtos.size() == 0) {
							ll_empty_layout.setVisibility(View.VISIBLE);
							
							((TextView) ll_empty_layout.findViewById(R.id.tv_norecord))
							.setText("没有订单记录");
							
						}else
						{
							ll_empty_layout.setVisibility(View.GONE);
						}

						// 计算合计
						showTotal(dtos);

					}

				}, Constant.URL);
	}

	/**
	 * Resets all five filter labels to the default grey before the chosen one is marked red.
	 */
	private void setDfColor() {
		order_filter_today.setTextColor(getResources().getColor(
				R.color.color_black_595959));
		order_filter_week.setTextColor(getResources().getColor(
				R.color.color_black_595959));
		order_filter_month.setTextColor(getResources().getColor(
				R.color.color_black_595959));
		order_filter_year.setTextColor(getResources().getColor(
				R.color.color_black_595959));
		order_filter_custom.setTextColor(getResources().getColor(
				R.color.color_black_595959));
	}

	private void showTotal(final List<QueryOrderReportResponse.OrderReportDto> dtos) {

		// Sums every row: payValue 10.5 and 4.5, orderNum 2 and 1, and goodsNum 3 and 5 give
		// totals of 15.0, 3 and 8.
		double totalPayValue = 0.00;
		int totalOrderNum = 0;
		int totalGoodNum = 0;
		for (QueryOrderReportResponse.OrderReportDto dto : dtos) {
			totalPayValue += dto.getPayValue();
			totalOrderNum += dto.getOrderNum();
			totalGoodNum += dto.getGoodsNum();
		}

		// The money total is formatted by CodeUtil.formatNum, while the two counts are shown as
		// plain integers.
		order_total_money.setText("总金额：" + CodeUtil.formatNum(totalPayValue));
		order_total_order_num.setText("订单数：" + totalOrderNum);
		order_total_type_num.setText("商品种类：" + totalGoodNum);

	}

	@Override
	protected int getModuleId() {
		return 0;
	}

}
