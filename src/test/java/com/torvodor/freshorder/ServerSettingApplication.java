/*
 * Test application that, when serverRoot is set, derives four server settings from it and commits
 * them to the default preferences before the inherited startup runs, so that startup already finds
 * them.
 */
package com.torvodor.freshorder;

import android.preference.PreferenceManager;

import com.torvodor.fpf.order.common.TempletApplication;

/**
 * 测试用的应用: 先把本机替代服务器的地址写进应用自己的设置(如同在设置页选定后重启),
 * 再照常执行 TempletApplication 的启动
 */
public class ServerSettingApplication extends TempletApplication {

	/** 服务器地址 http://127.0.0.1:端口, 由测试或启动程序在应用创建前给出 */
	public static String serverRoot;

	@Override
	public void onCreate() {
		if (serverRoot != null) {
			PreferenceManager.getDefaultSharedPreferences(this).edit()
					.putString("SERVER_URL_KEY", serverRoot + "/FreshOrder/")
					.putString("FILESERVICE_LOAD_PATH", serverRoot)
					.putString("switcher_server", serverRoot.replace("http://", ""))
					.putString("SERVER_LIST_URL", serverRoot + "/fpf_cfg/freshorder_url.json")
					.commit();
		}
		super.onCreate();
	}
}
