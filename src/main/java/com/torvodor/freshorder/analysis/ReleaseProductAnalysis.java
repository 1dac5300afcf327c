/*
 * Stores the bean for the ReleaseProduct call and reads the server reply into a
 * ReleaseProductResult holding only resultCode and message.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.ReleaseProductBean;
import com.torvodor.freshorder.analysis.result.ReleaseProductResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleaseProductAnalysis extends Analysis {
	public static String TAG = "ReleaseProductAnalysis";
	ReleaseProductBean bean;
	ReleaseProductResult result;

	public ReleaseProductBean getBean() {
		return bean;
	}

	public void setBean(ReleaseProductBean bean) {
		this.bean = bean;
	}

	public ReleaseProductResult getResult() {
		return result;
	}

	public void setResult(ReleaseProductResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		// Each parse starts from a new result. A JSONException is printed rather than thrown, so
		// callers learn of failure only from the result fields.
		result = new ReleaseProductResult();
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
