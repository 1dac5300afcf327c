/*
 * Parses the list of orders awaiting verification. result is an array of orders, each with
 * mobileNo, billId and an itemList array of line items. Two nested loops build WaitOrderVerifyInfo
 * objects for orders and WaitOrderItemInfo objects for items, added in reply order.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.WaitOrderVerifyBean;
import com.torvodor.freshorder.analysis.result.WaitOrderVerifyResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaitOrderVerifyAnalysis extends Analysis {
	public static String TAG = "WaitOrderVerifyAnalysis";
	WaitOrderVerifyBean bean;
	WaitOrderVerifyResult result;

	public WaitOrderVerifyBean getBean() {
		return bean;
	}

	public void setBean(WaitOrderVerifyBean bean) {
		this.bean = bean;
	}

	public WaitOrderVerifyResult getResult() {
		return result;
	}

	public void setResult(WaitOrderVerifyResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		result = new WaitOrderVerifyResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
			JSONArray jsArray = jsonObject.getJSONArray("result");
			for (int i = 0; i < jsArray.length(); i++) {
				JSONObject jsobj_child = jsArray.getJSONObject(i);
				WaitOrderVerifyResult.WaitOrderVerifyInfo info = new WaitOrderVerifyResult.WaitOrderVerifyInfo();
				info.mobileNo = jsobj_child.getString("mobileNo");
				// billId is read as a long, so an id beyond the int range, such as 3000000000, is
				// kept whole.
				info.billId = jsobj_child.getLong("billId");
				JSONArray jsArray_child = jsobj_child.getJSONArray("itemList");
				for (int j = 0; j < jsArray_child.length(); j++) {
					JSONObject jsobj_child2 = jsArray_child.getJSONObject(j);
					WaitOrderVerifyResult.WaitOrderItemInfo wodrInfo = new WaitOrderVerifyResult.WaitOrderItemInfo();
					// All nine item keys are required: one missing key throws and ends both loops.
					wodrInfo.itemCode = jsobj_child2.getInt("itemCode");
					wodrInfo.itemName = jsobj_child2.getString("itemName");
					wodrInfo.purQty = jsobj_child2.getDouble("purQty");
					wodrInfo.storeAMT = jsobj_child2.getDouble("storeAMT");
					wodrInfo.promSource = jsobj_child2.getInt("promSource");
					wodrInfo.beginDT = jsobj_child2.getString("beginDT");
					wodrInfo.endDT = jsobj_child2.getString("endDT");
					wodrInfo.salePrice = jsobj_child2.getDouble("salePrice");
					wodrInfo.promPrice = jsobj_child2.getDouble("promPrice");
					info.itemList.add(wodrInfo);
				}
				// An order is added only after its whole itemList is read. A failing item
				// therefore drops that order but keeps the earlier orders.
				result.result.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
