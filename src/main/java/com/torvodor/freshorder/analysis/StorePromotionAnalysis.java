/*
 * Maps a store promotion reply onto StorePromotionResult with Gson in one step; the bean is only
 * kept for the caller.
 */
package com.torvodor.freshorder.analysis;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.freshorder.analysis.request.StorePromotionBean;
import com.torvodor.freshorder.analysis.result.StorePromotionResult;
import com.torvodor.freshorder.util.CodeUtil;

public class StorePromotionAnalysis extends Analysis {
	public static String TAG = "StorePromotionAnalysis";
	StorePromotionBean bean;
	StorePromotionResult result;

	public StorePromotionBean getBean() {
		return bean;
	}

	public void setBean(StorePromotionBean bean) {
		this.bean = bean;
	}

	public StorePromotionResult getResult() {
		return result;
	}

	public void setResult(StorePromotionResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		// A null jsonstring gives a null result from Gson. Malformed JSON throws an unchecked
		// exception that is not caught here.
		result = new Gson().fromJson(jsonstring,new TypeToken<StorePromotionResult>() {}.getType());
	}

}
