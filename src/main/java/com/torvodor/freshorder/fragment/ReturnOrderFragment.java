/*
 * Shows the return-order management list. It sets up a query bean with no sheet-id filter and
 * passes it, together with the pull-to-refresh list, to ReturnOrderUiutil, which builds the list
 * and runs the first search.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.fresh.BaseActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.request.OrderQueryBean;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.business.ReturnOrderUiutil;

import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;

/**
 * 功能描述:退货管理(退货单列表, 点击进入退货单详情, 可删除已处理的退货单)
 */
public class ReturnOrderFragment extends BaseFragment {

	@ViewInject(R.id.frm_returnorder_listview)
	private PullToRefreshListView frm_returnorder_listview;

	private ReturnOrderUiutil rou;

	/**
	 * One query bean per fragment, handed to the helper both when it is built and for the search.
	 */
	private OrderQueryBean request = new OrderQueryBean();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_returnorder, container, false);
		// 屏蔽点击穿透
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		ViewUtils.inject(this, view);
		Base.getInstance().initHeadView(this, view, "退货管理", false, false, null, null);
		// 不限退货单号
		request.setSheetId(-1);
		// The "queryretorder" key and the -1 sheet id set just above make up the helper's query;
		// initGridList must run before doSearch so the list is ready for results.
		rou = new ReturnOrderUiutil(getActivity(), "queryretorder", frm_returnorder_listview, request);
		rou.initGridList();
		rou.doSearch(request);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		((BaseActivity) super.getActivity()).setCurrentFragment(this);
	}
}
