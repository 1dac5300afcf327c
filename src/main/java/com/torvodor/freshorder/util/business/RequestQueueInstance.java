/*
 * Lazily creates one Volley RequestQueue per process; getInstance is synchronized so callers that
 * arrive together at first use still get a single instance.
 */
package com.torvodor.freshorder.util.business;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全应用共用的Volley请求队列,由Application创建
 */
public class RequestQueueInstance {

	private static RequestQueueInstance instance;

	private RequestQueue requestQueue;

	private RequestQueueInstance(Context context) {
		// Using the application context keeps the queue from holding the caller's activity.
		requestQueue = Volley.newRequestQueue(context.getApplicationContext());
	}

	public static synchronized RequestQueueInstance getInstance(Context context) {
		if (instance == null) {
			instance = new RequestQueueInstance(context);
		}
		return instance;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
