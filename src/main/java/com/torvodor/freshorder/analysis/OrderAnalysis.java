/*
 * Same pattern as the login parser, for order replies. The request is stored through setRequest,
 * and parser maps the whole JSON reply onto an OrderResponse with Gson.
 */
package com.torvodor.freshorder.analysis;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.proto.YoopRequest;
import com.torvodor.freshorder.analysis.result.OrderResponse;
import com.torvodor.freshorder.util.CodeUtil;

public class OrderAnalysis extends Analysis{

	public static String TAG = "OrderAnalysis";
	private YoopRequest request;
	private OrderResponse result;
	
	public void setRequest(YoopRequest request) {
		this.request = request;
	}
	
	public OrderResponse getResult() {
		return result;
	}

	public void setResult(OrderResponse result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		// Gson errors are not caught, so a bad reply propagates as an unchecked exception and
		// result keeps its earlier value.
		result = new Gson().fromJson(jsonstring, new TypeToken<OrderResponse>() {
		}.getType());

	}

}
