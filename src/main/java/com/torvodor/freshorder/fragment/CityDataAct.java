/*
 * Second step of area selection: lists the cities under the province chosen earlier. init reads
 * the shop info passed in, requests the child areas of ProvinceDataAct.mCurrentProviceId from the
 * server and shows their names through AreaAdapter. Tapping a city stores its name and id in
 * ProvinceDataAct's static fields, opens CurrentDistrictAct and closes this screen. getData builds
 * names from the in-memory province list instead of the server.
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
import com.torvodor.freshorder.model.CityModel;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.yoop.zdb.common.model.AreaValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

public class CityDataAct extends OrderBaseAct {
	private final String TAG = "CityDataAct";

	@ViewInject(R.id.frm_area_listview)
	ListView frm_area_listview;
	@ViewInject(R.id.header_img_return)
	ImageView header_img_return;
	@ViewInject(R.id.header_tv_return)
	TextView header_tv_return;

	/**
	 * Names shown in the list; list_areaid holds the matching ids at the same indexes, and the
	 * click handler relies on that pairing.
	 */
	private List<String> list;
	private String[] citydata;
	private AreaAdapter areaAdapter;
	/**
	 * Set by getData to the city list of the last province that matched.
	 */
	public static List<CityModel> cityList=null;
	private List<Integer> list_areaid = new ArrayList<Integer>();

	/**
	 * Shop info from the previous screen; stays null when none was passed.
	 */
	private RegisteShopMsgResult.RegisteShopInfo rsi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so the flag is already set when the base setup runs.
		super.setIsNeedLogin(false);
		super.onCreate(savedInstanceState);
		super.setTorvoDorContentView(R.layout.frm_area, -1);

		init();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void receiveData() {
		ParamResult pr = getActivityParams();
		RegisteShopMsgResult.RegisteShopInfo shop = pr
				.get(new TorvoDorType<RegisteShopMsgResult.RegisteShopInfo>() {
				});
		// A missing parameter leaves any earlier rsi as it was.
		if (shop != null) {
			rsi = shop;
		}

	}

	public void init() {
		Base.getInstance().initHeadView(this, "选择城市", false, true, null, null);

		receiveData();
		// Must run before the adapter is built: it replaces list with a new empty list, the
		// adapter receives that same object, and rows the response adds later appear after
		// notifyDataSetChanged.
		GetCityData(ProvinceDataAct.mCurrentProviceId);

		areaAdapter = new AreaAdapter(this, list);
		frm_area_listview.setAdapter(areaAdapter);
		areaAdapter.notifyDataSetChanged();

		frm_area_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row and indexes both the name list and the id list.
				ProvinceDataAct.mCurrentCityName = list.get(arg2).toString();
				ProvinceDataAct.mCurrentCityId = list_areaid.get(arg2);
				// Only the registration flow (fraType 1) forwards the shop info to the district
				// screen.
				if (ProvinceDataAct.fraType == 1) {
					// 注册
					goToActivity(CurrentDistrictAct.class, rsi, -1);
				} else {
					// 修改
					goToActivity(CurrentDistrictAct.class, null, -1);
				}
				finish();
			}
		});

	}

	

	/**
	 * 根据省份名称获取城市列表
	 * @param provincel
	 * @return
	 */
	private List<String> getData(String provincel) {
		// Reassigns list, so a call after init would leave the adapter holding the old list.
		list = new ArrayList<String>();
		for (int i = 0; i < ProvinceDataAct.provinceList.size(); i++) {
			String temp=ProvinceDataAct.provinceList.get(i).getName();
			// Matches when the given name ends with the province name, e.g. "Hebei" matches both
			// "Hebei" and "Province Hebei"; each match appends its cities.
			if (provincel.endsWith(temp)) {
				cityList=ProvinceDataAct.provinceList.get(i).getCityList();
				for(int j=0;j<cityList.size();j++){
					list.add(cityList.get(j).getName());
					
				}
			}
		}

		return list;
	}

	public void GetCityData(int areaid) {
		AreaValue request = new AreaValue();
		request.setParentId(areaid);
		
		list = new ArrayList<String>();
		// Asks the server for the areas whose parent is areaid.
		String requestparam = Constant.createRequestParam("cmd=queryarealist&param=", request);
		CodeUtil.dBug(TAG, requestparam);
		StringRequest sr = Base.getInstance().getStringPostRequest(
				com.torvodor.freshorder.util.Constant.URL, requestparam,
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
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
									// Ids are added in the same order as names to keep the indexes
									// aligned.
									list_areaid.add(Integer.valueOf(ai.areaId));
								}
								areaAdapter.notifyDataSetChanged();
							}
						} else {
							// On failure the server's message is shown centred on screen.
							Toast toast = Toast.makeText(CityDataAct.this,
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
						Base.getInstance().onErrorResponse(TAG, error);
					}
				});
		// Only queues the request; the callbacks run later, after init has attached the adapter.
		Base.getInstance().getRequestQueue().add(sr);
	}

	@Override
	protected int getModuleId() {
		return 0;
	}

}
