/*
 * Holds the bean and parsed reply for the UnShelveProduct call. parser copies resultCode and
 * message into a new UnShelveProductResult.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.UnShelveProductBean;
import com.torvodor.freshorder.analysis.result.UnShelveProductResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UnShelveProductAnalysis extends Analysis {
	public static String TAG = "UnShelveProductAnalysis";
	UnShelveProductBean bean;
	UnShelveProductResult result;

	public UnShelveProductBean getBean() {
		return bean;
	}

	public void setBean(UnShelveProductBean bean) {
		this.bean = bean;
	}

	public UnShelveProductResult getResult() {
		return result;
	}

	public void setResult(UnShelveProductResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		result = new UnShelveProductResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			// resultCode is read first, so a reply missing only message still yields its code. A
			// reply missing resultCode yields neither field.
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
