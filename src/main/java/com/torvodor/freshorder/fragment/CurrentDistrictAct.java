/*
 * Third step of area selection: lists the districts under the city chosen earlier. It requests the
 * child areas of ProvinceDataAct.mCurrentCityId and shows a progress dialog until the response or
 * error arrives. Tapping a district stores its name and id in ProvinceDataAct; in registration
 * (fraType 1) it writes the full area text and id into the passed shop info, otherwise it sets
 * MyChangeShopInfoAct.areaid. The screen then closes.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.common.TorvoDorType;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.AreaAdapter;
import com.torvodor.freshorder.analysis.result.AreaResult;
import com.torvodor.freshorder.analysis.result.RegisteShopMsgResult;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.yoop.zdb.common.model.AreaValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class CurrentDistrictAct extends OrderBaseAct {

	private final String TAG = "CurrentDistrictAct";

	@ViewInject(R.id.frm_area_listview)
	ListView frm_area_listview;
	@ViewInject(R.id.header_img_return)
	ImageView header_img_return;
	@ViewInject(R.id.header_tv_return)
	TextView header_tv_return;

	/**
	 * Names shown in the list; list_areaid keeps the matching ids at the same indexes.
	 */
	private List<String> list;
	private AreaAdapter areaAdapter;
	private List<Integer> list_areaid = new ArrayList<Integer>();

	/**
	 * Must be non-null when fraType is 1, since saveRegisteMsg writes into it without a check.
	 */
	private RegisteShopMsgResult.RegisteShopInfo rsi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_area, -1);

		init();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void init() {
		Base.getInstance().initHeadView(this, "选择区", false, true, null, null);

		receiveData();
		// Runs before the adapter is built so the adapter receives the new list that the response
		// later fills.
		GetDistrictData(ProvinceDataAct.mCurrentCityId);

		areaAdapter = new AreaAdapter(this, list);
		frm_area_listview.setAdapter(areaAdapter);
		areaAdapter.notifyDataSetChanged();

		frm_area_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ProvinceDataAct.mCurrentDistrictName = list.get(arg2)
						.toString();
				ProvinceDataAct.mCurrentDistrictId = list_areaid.get(arg2);
				if (ProvinceDataAct.fraType == 1) {
					// Registration flow: the chosen area goes into the shop info.
					saveRegisteMsg();

				}else{
					// Edit flow: the id is handed over through MyChangeShopInfoAct's static field.
					MyChangeShopInfoAct.areaid=list_areaid.get(arg2);
				}
				finish();
			}
		});
	}

	private void receiveData() {
		ParamResult pr = getActivityParams();
		RegisteShopMsgResult.RegisteShopInfo shop = pr
				.get(new TorvoDorType<RegisteShopMsgResult.RegisteShopInfo>() {
				});
		if (shop != null) {
			rsi = shop;
		}

	}

	/**
	 * type=1是注册里请求的
	 */
	private void saveRegisteMsg() {
		// Joins the three chosen names with dashes, e.g. "Zhejiang-Hangzhou-Xihu".
		String area = ProvinceDataAct.mCurrentProviceName + "-"
				+ ProvinceDataAct.mCurrentCityName + "-"
				+ ProvinceDataAct.mCurrentDistrictName;
		int areaId = ProvinceDataAct.mCurrentDistrictId;

		rsi.setAreaName(area);
		rsi.setAreaId(areaId);
	}


	public void GetDistrictData(int areaid) {
		AreaValue request = new AreaValue();
		request.setParentId(areaid);
		list = new ArrayList<String>();
		// Both callbacks close this dialog first, so it does not stay open after a response or an
		// error.
		Base.getInstance().showProgressDialog();
		String requestparam = Constant.createRequestParam("cmd=queryarealist&param=", request);
		CodeUtil.dBug(TAG, requestparam);
		StringRequest sr = Base.getInstance().getStringPostRequest(
				com.torvodor.freshorder.util.Constant.URL, requestparam,
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						// Closed before parsing, so a parse exception does not leave the dialog
						// showing.
						Base.getInstance().closeProgressDialog();
						String json = (String) response;
						AreaResult arresult = new Gson().fromJson(json,
								new TypeToken<AreaResult>() {
								}.getType());
						if (arresult.isSuccess()) {
							// An empty result leaves the list empty and skips the refresh.
							if (arresult.rows.size() > 0) {
								for (int i = 0; i < arresult.rows.size(); i++) {
									AreaResult.AreaInfo ai = arresult.rows.get(i);
									list.add(ai.areaName);
									list_areaid.add(Integer.valueOf(ai.areaId));
								}
								areaAdapter.notifyDataSetChanged();
							}
						} else {
							Toast toast = Toast.makeText(CurrentDistrictAct.this,
									arresult.getMessage(),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						}
						
					}
				},

				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are passed to Base after the dialog is closed.
						Base.getInstance().closeProgressDialog();
						Base.getInstance().onErrorResponse(TAG, error);
					}
				});
		Base.getInstance().getRequestQueue().add(sr);
	}
	
	@Override
	protected int getModuleId() {
		return 0;
	}
}
