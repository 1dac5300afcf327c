/*
 * Shows a list of top-level areas (parent id 0) loaded from the server and lets the user pick one
 * as the province. init clears the shared selection, fetches the areas and binds them to the list
 * view. Tapping a row stores the chosen name and id in public static fields, opens CityDataAct and
 * finishes this screen. The static fraType decides whether the shop info passed in is forwarded to
 * CityDataAct, and where Back leads.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.AreaAdapter;
import com.torvodor.freshorder.analysis.result.AreaResult;
import com.torvodor.freshorder.analysis.result.RegisteShopMsgResult;
import com.torvodor.freshorder.model.ProvinceModel;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.yoop.zdb.common.model.AreaValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceDataAct extends OrderBaseAct {

	private final String TAG = "ProvinceDataAct";

	@ViewInject(R.id.header_img_return)
	private ImageView header_img_return;
	@ViewInject(R.id.header_tv_return)
	private TextView header_tv_return;
	@ViewInject(R.id.frm_area_listview)
	private ListView frm_area_listview;
	
	protected String[] mProvinceDatas;  
	protected Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();  
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();  
	protected Map<String, String> mZipcodeDatasMap = new HashMap<String, String>();  
	protected String mCurrentZipCode = "";  
	/**
	 * Selection state is static so later screens can read the chosen province; init resets names
	 * to "" and ids to -1 each time the screen opens.
	 */
	public static String mCurrentDistrictName ="";  
	public static String mCurrentProviceName;  
	public static String mCurrentCityName;  
	public static int mCurrentProviceId;  
	public static int mCurrentDistrictId;  
	public static int mCurrentCityId;  
	/**
	 * Area names by row position; list_areaid holds the matching ids at the same positions, so a
	 * tapped index reads both lists.
	 */
	private List<String>		list;
	private List<Integer> 	list_areaid 		= new ArrayList<Integer>();
	private AreaAdapter 		areaAdapter;   
	/**
	 * Shop info passed in by the caller; it stays null if none was passed.
	 */
	private RegisteShopMsgResult.RegisteShopInfo 				rsi;
	public static List<ProvinceModel> provinceList = null;  
	/**
	 * Read-only here: 1 forwards rsi to CityDataAct and makes Back open the step-two form, 2 makes
	 * Back open the shop-info form, and any other value does neither.
	 */
	public static int fraType = 0;
	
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

	public void init(){
		Base.getInstance().initHeadView(this,"选择省份", false, true,null,null);
		receiveData();
		mCurrentProviceName = "";
		mCurrentCityName = "";
		mCurrentDistrictName ="";
		
		mCurrentProviceId = -1;
		mCurrentCityId = -1;
		mCurrentDistrictId = -1;
		// Must run before the adapter is built, because it creates the list the adapter wraps; the
		// response later fills that same list instance.
		GetProvinceData();
		areaAdapter = new AreaAdapter(this, list);
		frm_area_listview.setAdapter(areaAdapter);
		areaAdapter.notifyDataSetChanged();
		frm_area_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				mCurrentProviceName = list.get(arg2).toString();
				// Forwarding rsi only for fraType 1 keeps the step-two registration data flowing
				// on to the city screen.
				mCurrentProviceId = list_areaid.get(arg2);
				if(fraType==1){
					goToActivity(CityDataAct.class, rsi, -1);
				}else{
					goToActivity(CityDataAct.class, null, -1);
				}
				// Finishing removes the province screen, so Back from the city screen does not
				// return here.
				finish();
			}
		});
	}
	/**
	 * 获取数据
	 */
	private void receiveData() {
		ParamResult pr=getActivityParams();
		// A previously kept rsi is replaced only when the parameters hold a non-null value.
		RegisteShopMsgResult.RegisteShopInfo rsi_t = pr.get(new TorvoDorType<RegisteShopMsgResult.RegisteShopInfo>(){});
		if (rsi_t!= null){
			rsi=rsi_t;
		}
	}
	
	
	/** 
	 * 加载省份数据 
	 */  
	public void GetProvinceData() {  
		AreaValue request = new AreaValue();
		request.setParentId(0);
		// New list for this load; the response adds into it rather than replacing it.
		list			= new ArrayList<String>();
		String requestparam = Constant.createRequestParam("cmd=queryarealist&param=", request);
		CodeUtil.dBug(TAG, requestparam);
		StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam, new Response.Listener() {
			@Override
			public void onResponse(Object response) {
				String json = (String) response;
				AreaResult arresult = new Gson().fromJson(json, new TypeToken<AreaResult>() {
				}.getType());
				// Rows are added only on success with at least one row; an empty success leaves
				// the list empty and shows no message.
				if(arresult.isSuccess()){
					if(arresult.rows.size()>0){
						for(int i=0;i<arresult.rows.size();i++){
							AreaResult.AreaInfo ai = arresult.rows.get(i);
							list.add(ai.areaName);
							list_areaid.add(ai.areaId);
						}
						areaAdapter.notifyDataSetChanged();
					}
				}else{
					// The failure toast uses HomeActivity's instance as its context rather than
					// this screen.
					Toast toast = Toast.makeText(HomeActivity.getInstance_2(), arresult.getMessage(), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Base.getInstance().onErrorResponse(TAG,error);
			}
		});
		Base.getInstance().getRequestQueue().add(sr);
	}  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back on fraType 1 or 2 opens the form it came from; other keys, and Back for any other
		// fraType, take their usual course.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(fraType ==1){
				goToActivity(RegisteShopStepTwoAct.class, null, -1);
				return true;
			}else if (fraType ==2){
				goToActivity(MyChangeShopInfoAct.class, null, -1);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Fixed module id of 0.
	 */
	@Override
	protected int getModuleId() {
		return 0;
	}
}
