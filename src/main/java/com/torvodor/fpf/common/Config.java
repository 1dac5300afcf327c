/*
 * Compile-time settings: a debug flag, a 30,000 ms HTTP timeout, the UTF-8 charset name, and the
 * default server, server-list, picture-upload and home advertisement URLs.
 */
package com.torvodor.fpf.common;

/***
 * Global config with everyone,
 * 
 */
public class Config {
	public static final boolean ISDEBUG = true;
	public static final int HTTP_REQUEST_TIMEOUT = 30 * 1000;

	public static final String SERVER_DEFAULT_URL = "http://192.168.10.95:8080/fpf/";
	public static final String DEBUG_SERVER_LIST_URL = "http://203.0.113.10:18010/fpf_cfg/server_list.json";

	public static final String CHARSETNAME = "UTF-8";

	public static final String UPLOAD_PICTURE_INFO_URL = "http://192.168.10.95:8080";
	public static final String UPLOAD_PICTURE_URL = "http://192.168.10.242:80";

	public static final String HOME_AD_URL = "http://203.0.113.10:18010/spreaddata/index.html";
	
}
