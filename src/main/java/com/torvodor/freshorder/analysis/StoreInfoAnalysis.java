/*
 * Parses a store details reply. After resultCode and message, the result object supplies eName,
 * mobileNo and picUrl, which are packed into one StoreInfoItem and set as result.result.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.StoreInfoBean;
import com.torvodor.freshorder.analysis.result.StoreInfoResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreInfoAnalysis extends Analysis {
	public static String TAG = "StoreInfoAnalysis";
	StoreInfoBean bean;
	StoreInfoResult result;

	public StoreInfoBean getBean() {
		return bean;
	}

	public void setBean(StoreInfoBean bean) {
		this.bean = bean;
	}

	public StoreInfoResult getResult() {
		return result;
	}

	public void setResult(StoreInfoResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		result = new StoreInfoResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
			JSONObject jsonObject_child = jsonObject.getJSONObject("result");
			// The item is attached only after all three strings are read. If any of them is
			// missing, this call never assigns result.result, though resultCode and message are
			// still set.
			StoreInfoResult.StoreInfoItem item = new StoreInfoResult.StoreInfoItem();
			item.eName = jsonObject_child.getString("eName");
			item.mobileNo = jsonObject_child.getString("mobileNo");
			item.picUrl = jsonObject_child.getString("picUrl");
			result.result = item;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
