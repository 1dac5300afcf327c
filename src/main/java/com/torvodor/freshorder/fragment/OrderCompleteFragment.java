/*
 * Confirmation screen shown inside HomeActivity after store orders are created. onCreateView
 * inflates the layout and injects views, and onActivityCreated calls init once the view exists.
 * init hides the footer bar, sets the header and reads the fragment's Transfer argument. It then
 * builds a list of ReturnOrder rows, either parsed from the Transfer's JSON or rebuilt from the
 * create-order results that OrderCollectFragment stored on HomeActivity. onKeyDown uses the saved
 * Transfer to choose where back goes.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.analysis.result.CreateStoreOrderResult;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.yoop.pulltorefresh.ui.SimpleLVAdapter;
import com.torvodor.yoop.zdb.common.model.ReturnOrder;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.controller.Transfer;
import framework.utils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrderCompleteFragment extends BaseFragment {
	@ViewInject(R.id.header_img_home)
	private ImageView header_img_home;
	/**
	 * Saved by initGrid and read by onKeyDown; it stays null when the fragment has no arguments or
	 * no Transfer under the expected key.
	 */
	private Transfer transfer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frm_ordercomplete, container,
				false);
		// Returning true consumes touches that reach the root view, so they do not pass through to
		// fragments underneath in the same container.
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Deferred to onActivityCreated so getView() returns the inflated view and the host
		// activity is attached.
		init(getView());
	}

	public void init(View view) {
		// Any exception during setup, including a failed cast of the Transfer payload, is caught
		// and logged, and the screen stays as inflated.
		try {
			HomeActivity.getInstance_2().displayFooterBar(false);
			Base.getInstance().initHeadView(this, view, "完成订单", true, false, null, null);
			initGrid();
		} catch (Exception e) {
			CodeUtil.dBug("BaseFragment", e+"初始化异常");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		HomeActivity.getInstance_2().setCurrentFragment(OrderCompleteFragment.this);
	}
	/**
	 * 加载订单列表实体数据
	 * @throws Exception
	 */
	private void initGrid() throws Exception{
		Bundle ardguments = getArguments();
		if(ardguments != null){
			transfer = ardguments
					.getParcelable("bundle_turn_fragment_key");
			if(transfer!=null){
				String comeFrom=null;
				// Function _param is cast to String, so a non-string payload throws here and is
				// handled by init's catch.
				String datasStr = (String) transfer._param;
				List<ReturnOrder> orders =new ArrayList<ReturnOrder>();
				if (datasStr != null && datasStr.length() > 0) {
					// 解析Json串
					JsonStrSerial jsonStrSerial = new JsonStrSerial(datasStr);

					if (jsonStrSerial != null) {
						
						// 取跳转来自的入口
						comeFrom = jsonStrSerial.getParaStr("comeFrom");
						
						
						// 取订单列表
						orders = (List<ReturnOrder>) jsonStrSerial
								.getList("orders", ReturnOrder.class);
						
					}
				}
				// Unless the payload says it came from "ShopCart", any parsed orders are discarded
				// and rows are rebuilt from HomeActivity's stored create-order results. Each
				// rebuilt row takes its sheet id, vendor name and pay value, with pay type 1.
				if (comeFrom == null || !"ShopCart".equals(comeFrom)) {
					orders = new ArrayList<ReturnOrder>();
                    for(int i=0; i<HomeActivity.getInstance_2().getCreateStoreOrderInfoList().size();i++)
                    {
                        // Elements of the stored list are cast to CreateStoreOrderInfo, the type
                        // OrderCollectFragment stores there from its create-order response.
                        CreateStoreOrderResult.CreateStoreOrderInfo info = (CreateStoreOrderResult.CreateStoreOrderInfo) HomeActivity.getInstance_2().getCreateStoreOrderInfoList().get(i);
                        ReturnOrder r = new ReturnOrder();
                        r.setSheetId(info.sheetId);
                        r.setVenderName(info.venderName);
                        r.setPayValue(info.payValue);
                        r.setPayType(1);
                        orders.add(r);
                    }
				}
			}
		}
	}
	/**
	 * 计算列表总金额
	 * @param orders
	 */
	private void comTotal(List<ReturnOrder> orders) {
		double total = 0;
		if (orders == null || orders.isEmpty()) {
			return;
		}

		for (ReturnOrder returnOrder : orders) {
			total += returnOrder.getPayValue();

		}

	}

	/**
	 * 订单列表行
	 *
	 * @param ordersAdapter
	 * @param position
	 * @param view
	 * @param parent
	 * @return
	 */
	private View getViewOrders(SimpleLVAdapter ordersAdapter, int position,
	                           View view, ViewGroup parent) {
		if (view == null) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.frm_ordercomplete_orders_lv_row, null);
		}
		// 背景
		if (position % 2 != 0) {
			view.setBackgroundResource(R.color.grid_oddrow_bg);
		} else {
			view.setBackgroundResource(R.color.white);
		}
		ReturnOrder item = (ReturnOrder) ordersAdapter.getItem(position);
		((TextView) view.findViewById(R.id.tv_entryId)).setText(String
				.valueOf(item.getSheetId()));
		((TextView) view.findViewById(R.id.tv_totalValue)).setText(CodeUtil
				.formatNum(item.getPayValue()));
		((TextView) view.findViewById(R.id.tv_venderName)).setText(item
				.getVenderName());
		((View) view.findViewById(R.id.tv_payTypeName)).setVisibility(View.GONE);
		return view;
	}


	/**
	 * 转到订单明细
	 *
	 * @param returnOrder
	 */
	private void goToOrderDetail(ReturnOrder returnOrder) {
		if (returnOrder != null) {
			try {
				Command cmd = new Command(0);
				cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.OrderDetailsFragment";
				cmd.getTransfer()._id = returnOrder.getSheetId();
				Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, false);
				Operation.getInstance().sendTurnFragmentCmd(cmd);
			} catch (Exception e) {
				CodeUtil.dBug("BaseFragment", e + "切换场景");
			}

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// With no Transfer, back goes home. When the Transfer carries the "快速订货" state code
			// that OrderCollectFragment sets, it switches to HomeQuickOrderFragment instead; the
			// code is compared ignoring case. Back is always consumed, and other keys go to the
			// base class.
			if(transfer == null ){
				Base.getInstance().goHome(HomeActivity.getInstance_2());
			}else{
				if(transfer._stateCode != null && transfer._stateCode.equalsIgnoreCase("快速订货")){
					Command cmd = new Command(0);
					cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.HomeQuickOrderFragment";
					Operation.getInstance().setHandlerFragmentParam(HomeActivity.getInstance_2(), R.id.act_hm_main_content, false);
					Operation.getInstance().sendTurnFragmentCmd(cmd);
				}else{
					Base.getInstance().goHome(HomeActivity.getInstance_2());
				}
			}
		} else{
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
}
