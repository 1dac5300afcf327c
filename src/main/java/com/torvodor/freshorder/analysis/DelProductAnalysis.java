/*
 * Holds the request bean and parsed reply for the DelProduct call. parser reads only resultCode
 * and message into a fresh DelProductResult.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.DelProductBean;
import com.torvodor.freshorder.analysis.result.DelProductResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DelProductAnalysis extends Analysis {
	public static String TAG = "DelProductAnalysis";
	DelProductBean bean;
	DelProductResult result;

	public DelProductBean getBean() {
		return bean;
	}

	public void setBean(DelProductBean bean) {
		this.bean = bean;
	}

	public DelProductResult getResult() {
		return result;
	}

	public void setResult(DelProductResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		// A new result replaces any earlier one on each call, so after a JSONException the caller
		// sees a partly filled object. For example, retCode is set but message is not when message
		// is missing.
		result = new DelProductResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
