/*
 * Holds the bean and result for an order verification call. Each parser run reads only resultCode
 * and message from the reply into a new OrderVerifyResult.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.OrderVerifyBean;
import com.torvodor.freshorder.analysis.result.OrderVerifyResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderVerifyAnalysis extends Analysis {
	public static String TAG = "OrderVerifyAnalysis";
	OrderVerifyBean bean;
	OrderVerifyResult result;

	public OrderVerifyBean getBean() {
		return bean;
	}

	public void setBean(OrderVerifyBean bean) {
		this.bean = bean;
	}

	public OrderVerifyResult getResult() {
		return result;
	}

	public void setResult(OrderVerifyResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		result = new OrderVerifyResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			// getInt throws if resultCode is absent or not numeric. The exception is printed and
			// result is left with neither field set.
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
