/*
 * Parses a registration reply. Beyond resultCode and message, the top-level result field is read
 * as an integer into result.result.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.RegisterBean;
import com.torvodor.freshorder.analysis.result.RegisterResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAnalysis extends Analysis {
	public static String TAG = "RegisterAnalysis";
	RegisterBean bean;
	RegisterResult result;

	public RegisterBean getBean() {
		return bean;
	}

	public void setBean(RegisterBean bean) {
		this.bean = bean;
	}

	public RegisterResult getResult() {
		return result;
	}

	public void setResult(RegisterResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		result = new RegisterResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
			// This field is read last, so a non-numeric result still leaves resultCode and message
			// filled. getInt also converts a string such as "5" to 5.
			result.result = jsonObject.getInt("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
