/*
 * Parses a get-message reply into a GetMessageResult: first the top-level resultCode and message,
 * then a result object. That object holds verifCode and a storeInfoList array, whose entries are
 * copied one by one into StoreInfo objects. The request bean is only stored and returned.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.GetMessageBean;
import com.torvodor.freshorder.analysis.result.GetMessageResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetMessageAnalysis extends Analysis {
	public static String TAG = "GetMessageAnalysis";
	GetMessageBean bean;
	GetMessageResult result;

	public GetMessageBean getBean() {
		return bean;
	}

	public void setBean(GetMessageBean bean) {
		this.bean = bean;
	}

	public GetMessageResult getResult() {
		return result;
	}

	public void setResult(GetMessageResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		// parser writes into result.result and its storeInfoList, so a new GetMessageResult must
		// already provide both.
		result = new GetMessageResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
			JSONObject childjb = jsonObject.getJSONObject("result");
			result.result.verifCode = childjb.getInt("verifCode");
			JSONArray jsarray = childjb.getJSONArray("storeInfoList");
			// Entries are appended in array order. If entry 2 of 3 lacks a key, entry 1 stays in
			// the list and parsing stops there.
			for (int i = 0; i < jsarray.length(); i++) {
				GetMessageResult.StoreInfo sInfo = new GetMessageResult.StoreInfo();
				JSONObject jsarray_childobj = jsarray.getJSONObject(i);
				sInfo.eId = jsarray_childobj.getInt("eId");
				sInfo.eName = jsarray_childobj.getString("eName");
				sInfo.areaId = jsarray_childobj.getInt("areaId");
				sInfo.areaAddr = jsarray_childobj.getString("areaAddr");
				sInfo.address = jsarray_childobj.getString("address");
				result.result.storeInfoList.add(sInfo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
