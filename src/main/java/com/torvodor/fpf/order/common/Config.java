/*
 * Holds static settings for the order app: server, file-service and message-center addresses, and
 * fixed path fragments. WEB_ORDER_ROOT_PATH is built once, when the class initializes, from
 * Server_Address. Reassigning Server_Address later does not change it. FILESERVICE_LOAD_PATH is
 * replaced at startup by TempletApplication from a stored preference.
 */
package com.torvodor.fpf.order.common;

public class Config {
	final public static boolean ISDEBUG = false;

	/**
	 * webapp服务器
	 */
	public static String Server_Address = "app-server.example:18010";//服务器地址

	/**
	 * 地址
	 */
	// 网站根目录
	public static String WEB_ORDER_ROOT_PATH = "http://"
			+ Server_Address + "/FreshOrder/";

	/**
	 * 文件存储服务 (服务地址)
	 */
	public static String FILESERVICE_LOAD_PATH = "http://fileserver.example";
	/**
	 * Relative path, which callers append to a server base address.
	 */
	public static final String AD_PATH = "bas/getPicture.do";
	/**
	 * 配置是否是多网站集成APP
	 */
	public static boolean MULT_WEBSITE_FLAG = false;// 标记着是使用单个网址还是多个网址集成的版本
	/**
	 * 文件存储服务 (下载路径)
	 */
	public static String URL_HTTP_FILE = "http://fileserver.example";

	/**
	 * 消息中心服务(服务ip地址)
	 */
	public static String MESSSAGE_CENTER_IP = "message-center.example";

	/**
	 * 消息中心服务(服务端口)
	 */
	public static int MESSSAGE_CENTER_PORT = 61613;

	/**
	 * 消息中心服务(订阅主题主题)
	 */
	public static final String MESSAGE_CENTER_TOPICIDS ="sl.fpf.chnotice,sl.fpf.chorder";

	/**
	 * 接口访问session 前缀
	 */
	public static final String SESSION_PRE = "fpf";

	/*
	 * 配置多网址的服务器列表地址文件地址
	 */
	public static final String SERVER_LIST_URL = "http://203.0.113.10:18010/fpf_cfg/freshorder_url.json";

}
