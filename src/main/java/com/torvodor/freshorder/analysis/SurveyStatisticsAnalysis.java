/*
 * Keeps the survey statistics request bean and turns the reply into a SurveyStatisticsResult
 * through Gson. Gson matches the JSON keys to that class's field names.
 */
package com.torvodor.freshorder.analysis;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.freshorder.analysis.request.SurveyStatisticsBean;
import com.torvodor.freshorder.analysis.result.SurveyStatisticsResult;
import com.torvodor.freshorder.util.CodeUtil;

public class SurveyStatisticsAnalysis extends Analysis {
	public static String TAG = "SurveyStatisticsAnalysis";
	SurveyStatisticsBean bean;
	SurveyStatisticsResult result;

	public SurveyStatisticsBean getBean() {
		return bean;
	}

	public void setBean(SurveyStatisticsBean bean) {
		this.bean = bean;
	}

	public SurveyStatisticsResult getResult() {
		return result;
	}

	public void setResult(SurveyStatisticsResult result) {
		this.result = result;
	}

	@Override
	public void parser(String jsonstring) {
		CodeUtil.dBug(TAG, jsonstring);
		// Unlike the org.json parsers, nothing here catches parse errors, so they reach the caller
		// and leave result unchanged.
		result = new Gson().fromJson(jsonstring,new TypeToken<SurveyStatisticsResult>() {}.getType());

	}

}
