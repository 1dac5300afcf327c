/*
 * Keeps a YoopRequest and parses the login reply with Gson straight into a LoginResponse, matching
 * JSON keys to field names.
 */
package com.torvodor.freshorder.analysis;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.proto.YoopRequest;
import com.torvodor.freshorder.analysis.result.LoginResponse;
import com.torvodor.freshorder.util.CodeUtil;

public class LoginAnalysis extends Analysis {
	public static String TAG = "LoginAnalysis";
	private YoopRequest request;
	private LoginResponse result;

	public void setRequest(YoopRequest request) {
		this.request = request;
	}

	public LoginResponse getResult() {
		return result;
	}

	public void setResult(LoginResponse result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		// Nothing is caught here: malformed JSON makes Gson throw an unchecked exception to the
		// caller.
		result = new Gson().fromJson(jsonstring,
				new TypeToken<LoginResponse>() {
				}.getType());
	}

}
