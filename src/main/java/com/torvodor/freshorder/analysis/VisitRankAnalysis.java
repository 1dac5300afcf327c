/*
 * Parses a visit ranking reply. The result object gives an overall rank and a storeVisitList
 * array. Each array entry becomes a VisitorSortBean with eId, eName, its own rank and visitNum,
 * appended to result.result.storeVisitList.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.VisitRankBean;
import com.torvodor.freshorder.analysis.result.VisitRankResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitRankAnalysis extends Analysis {
	public static String TAG = "VisitRankAnalysis";
	VisitRankBean bean;
	VisitRankResult result;

	public VisitRankBean getBean() {
		return bean;
	}

	public void setBean(VisitRankBean bean) {
		this.bean = bean;
	}

	public VisitRankResult getResult() {
		return result;
	}

	public void setResult(VisitRankResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		result = new VisitRankResult();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonstring);
			result.setRetCode(jsonObject.getInt("resultCode"));
			result.setMessage(jsonObject.getString("message"));
			JSONObject child_jsonObject = jsonObject.getJSONObject("result");
			// This writes into result.result, so a new VisitRankResult must provide that nested
			// object and its list. The top-level rank is stored before the list is walked.
			result.result.rank = child_jsonObject.getInt("rank");
			JSONArray child_jsArray = child_jsonObject.getJSONArray("storeVisitList");
			// Entries keep the order given by the reply; nothing here sorts them by rank.
			for (int i = 0; i < child_jsArray.length(); i++) {
				JSONObject child_jsArray_jobj = child_jsArray.getJSONObject(i);
				VisitRankResult.VisitorSortBean sv = new VisitRankResult.VisitorSortBean();
				sv.eId = child_jsArray_jobj.getInt("eId");
				sv.eName = child_jsArray_jobj.getString("eName");
				sv.rank = child_jsArray_jobj.getInt("rank");
				sv.visitNum = child_jsArray_jobj.getInt("visitNum");
				result.result.storeVisitList.add(sv);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
