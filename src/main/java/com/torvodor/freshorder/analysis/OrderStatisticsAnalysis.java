/*
 * Parses an order statistics reply whose result is a JSON array. Each element becomes an
 * OrderStatistcsItem carrying wName, prepayAMT and preferentialAMT, added to result.result in
 * array order.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.OrderStatisticsBean;
import com.torvodor.freshorder.analysis.result.OrderStatisticsResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderStatisticsAnalysis extends Analysis {
	public static String TAG = "OrderStatisticsAnalysis";
	OrderStatisticsBean bean;
	OrderStatisticsResult result;

	public OrderStatisticsBean getBean() {
		return bean;
	}

	public void setBean(OrderStatisticsBean bean) {
		this.bean = bean;
	}

	public OrderStatisticsResult getResult() {
		return result;
	}

	public void setResult(OrderStatisticsResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		// A fresh result is built per call. resultCode and message are set before the array is
		// read, so they survive a failure further in.
		result = new OrderStatisticsResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
			JSONArray child_jsArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < child_jsArray.length(); i++) {
				JSONObject child_jsArray_jobj = child_jsArray.getJSONObject(i);
				OrderStatisticsResult.OrderStatistcsItem item = new OrderStatisticsResult.OrderStatistcsItem();
				item.wName = child_jsArray_jobj.getString("wName");
				item.wName = child_jsArray_jobj.getString("wName");
				// getDouble also accepts numeric strings, so "12.50" gives 12.5. A missing key
				// throws and ends the loop, keeping the items already added.
				item.prepayAMT = child_jsArray_jobj.getDouble("prepayAMT");
				item.preferentialAMT = child_jsArray_jobj
						.getDouble("preferentialAMT");
				result.result.add(item);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
