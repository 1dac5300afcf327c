/*
 * Saves the fields of an AccessInfo into the private "service" preferences file, one key per
 * field, and reads them back. editAccessInfo writes the values and getAccessInfo rebuilds a new
 * AccessInfo from them.
 */
package com.torvodor.freshorder.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.model.AccessInfo;

public class SharedPreferencesUtil {

	/**
	 * Resolved once, when the class is first loaded, so HomeActivity.getInstance_2() must already
	 * return a non-null context by then.
	 */
	private static SharedPreferences sp=HomeActivity.getInstance_2().getSharedPreferences("service",Context.MODE_PRIVATE);
	
	public static void editAccessInfo(AccessInfo ai){
		SharedPreferences.Editor editor=sp.edit();
		editor.putInt("eid", ai.getEid());
		editor.putString("mobileNo", ai.getMobileNo());
		editor.putString("ename", ai.getEname());
		editor.putString("fileServerInfo", ai.getFileServerInfo());
		editor.putString("appServerInfo", ai.getAppServerInfo());
		// commit writes synchronously, so the values are stored before this method returns.
		editor.commit();
	}
	
	public static AccessInfo getAccessInfo(){
		AccessInfo ai=new AccessInfo();
		// When a key has never been written, eid reads as -1 and each string reads as empty.
		int eid=sp.getInt("eid", -1);
		String mobileNo=sp.getString("mobileNo", "");
		String ename=sp.getString("ename", "");
		String fileServerInfo=sp.getString("fileServerInfo", "");
		String appServerInfo=sp.getString("appServerInfo", "");
		ai.setEid(eid);
		ai.setEname(ename);
		ai.setMobileNo(mobileNo);
		ai.setFileServerInfo(fileServerInfo);
		ai.setAppServerInfo(appServerInfo);
		return ai;
	}
}
