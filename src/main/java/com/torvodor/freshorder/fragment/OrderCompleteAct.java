/*
 * Order-complete screen as a standalone activity that returns to HomeOrderAct on its own after a
 * delay. onCreate marks the screen as needing login, sets the layout and calls init. init builds
 * the header, whose click opens HomeOrderAct with menuIndex "0", and reads a "setOrder" preference
 * to choose the delay and whether a tip is shown. A Timer then opens HomeOrderAct with the same
 * menu index once the delay has passed.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.yoop.pulltorefresh.ui.SimpleLVAdapter;
import com.torvodor.yoop.zdb.common.model.ReturnOrder;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OrderCompleteAct extends OrderBaseAct {
	
	private final String TAG = OrderCompleteAct.class.getName();
	@ViewInject(R.id.header_img_home)
	private ImageView header_img_home;
	@ViewInject(R.id.tv_complete_msg_tip)
	private TextView tv_tip;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already in place when the base class's
		// onCreate runs.
		super.setIsNeedLogin(true);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_ordercomplete,-1);
		init();
	}

	public void init() {
		// A failure while building the header is only logged, so the tip, toast and timer below
		// are still set up.
		try {
			Base.getInstance().initHeadView(this, "完成订单", true, false, null,
					new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Map<String, String> param = new HashMap<String, String>();
							param.put("menuIndex", "0");
							goToActivity(HomeOrderAct.class,param,-1);
						}
					});
		} catch (Exception e) {
			LogUtil.e(TAG, e,"初始化异常");
		}
		int delayTime=3000;
		// When the "setOrder" preference is true, the chosen date is cleared and the flag reset,
		// so the tip and the longer wait appear once. The delay becomes 10000 ms instead of 3000
		// ms, and the toast then reads 10000/1000 = 10 seconds.
		if(PreferManagerUtil.getPreferBool("setOrder", false)){
			PreferManagerUtil.setPreferString("chooseDate", "");
			PreferManagerUtil.setPreferString("setOrder", false);
			tv_tip.setVisibility(View.VISIBLE);
			delayTime=10000;
		}else{
			tv_tip.setVisibility(View.GONE);
		}
		Toast.makeText(OrderCompleteAct.this, (delayTime/1000)+"秒后将返回首页", Toast.LENGTH_SHORT).show();
		// The TimerTask runs on the Timer's own background thread, not the UI thread; cancelling
		// the timer after the one run ends that thread.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				Map<String, String> param = new HashMap<String, String>();
				param.put("menuIndex", "0");
				goToActivity(HomeOrderAct.class,param,null);
				timer.cancel();
			}
			
			@Override
			public long scheduledExecutionTime() {
				return super.scheduledExecutionTime();
			}
		}, delayTime);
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
			view = getLayoutInflater().inflate(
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
				finish();
				Map<String, String> param = new HashMap<String, String>();
				param.put("menuIndex", "1");
				super.goToActivity(HomeOrderAct.class, param, -1);
			} catch (Exception e) {
				LogUtil.e(TAG, e, "跳转到订单详情异常");
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected int getModuleId() {
		return 0;
	}
}
