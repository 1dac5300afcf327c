/*
 * Base for request and response helpers. Subclasses build a request string by appending a
 * Gson-serialized bean or YoopRequest to Constant.URL plus a method name. They implement parser to
 * turn the server's JSON reply into their own result object. createPostRequestParam returns only
 * the URL and method, with no JSON appended. getJsonObjectString is a shared field reader that
 * falls back to an empty string.
 */
package com.torvodor.freshorder.analysis;

import com.google.gson.Gson;
import com.lib.proto.YoopRequest;
import com.torvodor.freshorder.analysis.request.BaseBean;
import com.torvodor.freshorder.util.Constant;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Analysis implements Serializable{
	private boolean post = false;
	public Gson gson = new Gson();

	public String createRequestParam(String method, BaseBean beanParam) {
		String create = Constant.URL + method;
		create += getToJsonParam(beanParam);
		return create;
	}
	
	public String createRequestParam(String method, YoopRequest request){
	    String create = Constant.URL + method;
	    create += getToJsonParam(request);
	    return create;
	}
	
	public String createPostRequestParam(String method){
	    String create = Constant.URL + method;
	    return create;
	}

	/**
	 * Serializes the bean with the shared gson instance. If UTF-8 encoding is reported
	 * unsupported, the trace is printed and an empty string is returned.
	 */
	public String getToJsonParam(BaseBean baseBean) {
		String tmp = gson.toJson(baseBean).replaceAll("\"", "\\\"");
		String rurl = "";
		try {
			rurl = new String(tmp.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return rurl;

	}
	
	public String getToJsonParam(YoopRequest request){
		String tmp = gson.toJson(request).replaceAll("\"", "\\\"");
		String rurl = "";
		try {
			rurl = new String(tmp.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return rurl;
	}

	/**
	 * Returns the string value for parmName, or an empty string when the key is missing, holds
	 * JSON null, or getString throws.
	 */
	public String getJsonObjectString(JSONObject jsonobjectResult, String parmName) {
		String value = "";
		if (!jsonobjectResult.isNull(parmName)) {
			try {
				value = jsonobjectResult.getString(parmName);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return value;
	}

	public abstract void parser(String jsonstring);

}
