/*
 * Keeps a static reference to the running Application, set in onCreate, so getInstance returns
 * null before that runs. It also switches on Volley's debug logging.
 */
package com.torvodor.fpf;

import android.app.Application;

import com.android.volley.VolleyLog;

public class TorvodorApplication extends Application {
	private static TorvodorApplication instance ;
	
	public static TorvodorApplication getInstance(){
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		this.instance = this ;
		VolleyLog.DEBUG = true;
		
	} 
}
