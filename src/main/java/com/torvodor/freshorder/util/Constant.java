/*
 * Central store of app-wide settings and request building blocks: the database name and version
 * read by DBHelper, server base URLs, command prefixes that requests are built from, preference
 * keys, push message types and numeric status codes. Most prefixes come in two shapes:
 * "cmd=...&param=" for the jsonsrv endpoint, and "....do?requestParam=" paths. Each expects
 * serialized parameters after it, which createRequestParam adds as the Gson JSON of a BaseBean.
 * Several fields are non-final statics shared by the whole process. The URL fields are built once,
 * when the class is first loaded, so they keep whatever server address was current at that moment.
 */
package com.torvodor.freshorder.util;

import com.google.gson.Gson;
import com.torvodor.fpf.order.common.Config;
import com.torvodor.freshorder.analysis.request.BaseBean;

public class Constant {
	/**
	 * Besides naming the app, this value is the fileName DownInstallAPK puts in its download
	 * request when it is given no file name.
	 */
	public static final String APPNAME = "zdp";
	/**
	 * 向服务器发请求时的分隔符
	 */
	public static final String NET_SYMBOL = "@";
	
	/**
	 * 数据库名
	 */
	public static final String DBNAME = "zdbvender.db";
	/**
	 * 数据库版本
	 */
	public static final int DBVERSION = 1;
	/**
	 * Mutable process-wide counter starting at 0. Nothing in this class changes it, so whichever
	 * code increments or resets it gives it its meaning.
	 */
	public static int msgNum = 0;

	/** 标识：是否是第一次执行 **/
	public static boolean isFirst = true;
	/** 根路径 **/
	public static String ROOTPATH = null;
	/**
	 * Defaults to false, and ROOTPATH above defaults to null. Both stay unset until other code
	 * assigns them, so readers of ROOTPATH must cope with null.
	 */
	public static boolean ISSDCARD = false;
	/** 图片地址 **/
	public static String IMAGE_URL = "http://" + Config.Server_Address + "/FreshOrder/";
	/** 接口地址访问地址 **/
	public static String URL = "http://" + Config.Server_Address + "/FreshOrder/jsonsrv";

	/** 支付地址 **/
	public static final String PAY_PATH = "http://203.0.113.10:8090/zpay/";

	/** 登录 **/
	public static final String I_LOGIN = "cmd=login&param=";

	/** 获取供应商 **/
	public static final String IZ_LOAD_VENDERS = "cmd=loadvenders&param=";
	/** 查询合作供应商 **/
	public static final String IZ_QUERY_COVENDERS = "cmd=querycovenders&param=";
	/** 获取供应商商品 **/
	public static final String IZ_QUERY_VENDERGOODS = "cmd=queryvendergoods&param=";
	/** 获取所有品牌 **/
	public static final String IZ_LOAD_BRANDS = "cmd=loadbrands&param=";
	/** 新增异常上报 **/
	public static final String IZ_UPLOADEXCEPMSG = "cmd=uploadexcepmsg&param=";
	/** 查询未读消息数量 **/
	public static final String IZ_QUERY_UNREADNOTIFCOUNT = "cmd=queryunreadnotifcount&param=";
	/** 修改密码 **/
	public static final String I_ChangePassword = "cmd=modifypassword&param=";
	
	/** 登陆注册 发送验证码 **/
	public static final String I_SENDVERIFCODE = "torvodor/micromall/store/sendVerifCode.do?requestParam=";
	/** 忘记密码 发送验证码 **/
	public static final String I_QueryMsCode = "cmd=getsmscode&param=";
	/** 忘记密码 验证验证码 **/
	public static final String I_CheckSmsCode = "cmd=checksmscode&param=";
	/** 忘记密码 重设密码 **/
	public static final String I_ResetPassword = "cmd=resetpassword&param=";
	/** 创建订单 **/
	public static final String IZ_CREATE_STOREORDER = "cmd=createstoreorder&param=";
	/** 商铺查询 **/
	public static final String I_GetShopInfo = "cmd=querystoreinfo&param=";
	/** 商铺修改 **/
	public static final String I_ChangeShopInfo = "cmd=modifystoreinfo&param=";
	/** 获取地区 **/
	public static final String I_GetArea = "cmd=queryarealist&param=";
	/** 修改绑定手机 **/
	public static final String I_ChangePhone = "cmd=modifymobilephone&param=";
	/** 查询订单 **/
	public static final String I_ORDER = "cmd=querystoreorderlist&param=";
	/** 查询退货 **/
	public static final String I_LoadOrderReturn = "cmd=loadstoreorder&param=";
	/** 商铺查询 **/
	public static final String I_LOADSTORE = "cmd=loadstore&param=";
	/** 修改商店信息 **/
	public static final String I_MODIFYSTORE = "cmd=modifystore&param=";
	/** 查询订单详情 **/
	public static final String I_ORDERDETAILE = "cmd=querystoreorder&param=";
	/** 查询退货详情 **/
	public static final String I_ReturnOrderDetails = "cmd=queryretorderdetails&param=";

	/** 活动，查询DO单*/
	public static final String ACTIVE_DO_RECEIPT_LIST = "doReceiveList";
	/** 活动，DO单详细信息*/
	public static final String ACTIVE_DO_DETAIL_LIST = "doDetailList";
	/** 活动，DO校验*/
	public static final String ACTIVE_DO_VALIDATE = "doValidate";
	/** 活动，DO单验收结果*/
	public static final String ACTIVE_DO_UPDATE_RECEIPT = "doUpdateReceipt";
	
	/**
	 * Label for an "all vendors" choice, paired with the id -1 below. Both are non-final, so any
	 * code may reassign them at runtime.
	 */
	public static String ALL_VENDER_NAME = "全部";
	public static int ALL_VENDER_ID = -1;
	
	/** url地址修改 **/
	public static String WSC_Server_Address = "192.168.10.151:9988";
	/**
	 * Holds the key under which a WSC server address can be stored in preferences, not an address
	 * itself.
	 */
	public static String SP_WSC_Server_Address = "wsc_server_address";
	public static String WSC_IMAGE_URL = "http://" + Constant.WSC_Server_Address + "/micromall/";
	/**
	 * Same one-time build as the image URL above, ending in /micromall/jsonsrv instead.
	 */
	public static String WSC_URL = "http://" + Constant.WSC_Server_Address + "/micromall/jsonsrv";

	public static final int GET_IDENTIFYINGCODE_TIME = 60;
	
	/** 包名 **/
	public static String PACKAGENAME;

	/**
	 * Key names for SharedPreferences entries. The two *_DEFAULT members are stored values rather
	 * than key names, and they are strings, so any numeric use needs parsing first.
	 */
	public static final class PREFERENCE_KEY {
		/** SP的服务地址key */
		public static final String SERVER_URL = "PREFERENCE_SERVER_URL";
		/** SP的消息推送服务地址key */
		public static final String MESSSAGE_CENTER_IP = "PREFERENCE_MESSSAGE_CENTER_IP";

		/** SP的用户头像图片path */
		public static final String USER_HEADVIEW_FILE_PATH = "user_headview";

		/** 是否接受消息通知 */
		public static final String IS_ACCEPT_MESSAGE = "is_accept_message";

		/** 是否接受通知 */
		public static final String IS_ACCEPT_NOTICE = "is_accept_NOTICE";

		/** 是否接受票据状态变更通知 */
		public static final String IS_ACCEPT_BILL_STATE = "is_accept_bill_state";
		/** 是否接受订单推送通知 */
		public static final String IS_ACCEPT_EVENT = "is_accept_event";
		/** 是否接受消息免打扰开始时间通知 */
		public static final String IS_ACCEPT_MESSAGE_START_TIME = "is_accept_message_start_time";
		/** 是否接受消息免打扰开始时间默认 */
		public static final String IS_ACCEPT_MESSAGE_START_TIME_DEFAULT = "22";
		/** 是否接受消息免打扰结束时间通知 */
		public static final String IS_ACCEPT_MESSAGE_END_TIME = "is_accept_message_end_time";
		/** 是否接受消息免打扰结束时间默认 */
		public static final String IS_ACCEPT_MESSAGE_END_TIME_DEFAULT = "8";

	}

	/** 消息记录的类型 **/
	public static final class MESSAGE_TYPE {

		/** 收到新提醒的消息类型 **/
		public static final String NOTICE = "sl.zdb. notice";
		/** 退货申请 **/
		public static final String RETURNORDERNOTICE = "sl.zdb.returnorder";
		/** 订单 **/
		public static final String ORDERNOTICE = "sl.zdb.order";
		/** 促销列表 **/
		public static final String SALENOTICE = "sl.zdb.salelist";
	}

	/** Activity 请求码 **/
	public static final class ACTIVITY_REQUESTCODE {
		/**
		 * Request code for starting an Activity for a result. It must differ from every other
		 * request code the same caller uses, or the result callback cannot tell the replies apart.
		 */
		public static final int HOMEGENERALFRAGMENT = 1000;

	}
	
	// 商品上下架 -------------------
	/** 删除商品 **/
	public static final String I_DELITEM = "torvodor/micromall/storeitem/delItem.do?requestParam=";
	/** 下架 **/
	public static final String I_LEAVESHELVES = "torvodor/micromall/storeitem/leaveShelves.do?requestParam=";
	/** 上架 **/
	public static final String I_RELEASEITEM = "torvodor/micromall/storeitem/releaseItem.do?requestParam=";
	
	// 点菜单（一对一 一对多）---------------------
	/** 确认订单 **/
	public static final String I_VERIFYORDER = "torvodor/micromall/storeorder/verifyOrder.do?requestParam=";
	/** 商店点菜单 **/
	public static final String I_ORDERLIST = "torvodor/micromall/storeorder/queryOrderList.do?requestParam=";
	/** 查询商店促销商品列表 **/
	public static final String I_QUERYSTOREPROMGOODSLIST = "cmd=querystorepromgoodslist&param=";
	/** 查询热门商品 **/
	public static final String I_QUERYHOTGOODS = "cmd=queryrandgoodslist&param="; 
	/** 取消订单 **/
	public static final String I_CANCELSTOREORDER = "cmd=cancelstoreorder&param=";
	/** 查询订单统计 **/
	public static final String I_QUERYWORDERSTATISTICS = "torvodor/micromall/storeorder/queryWOrderStatistics.do?requestParam=";
	/** 查询供应商 **/
	public static final String I_QUERYWHOLESALERSPROM = "torvodor/micromall/store/queryWholesalersProm.do?requestParam="; 
	/** 删除订单 */
	public static final String I_DELETEORDER = "cmd=deletestoreorder&param=";
	
	/** 查询商店商品列表 ***/
	public static final String I_QUERYSTOREITEMLIST = "torvodor/micromall/storeitem/queryStoreItemList.do?requestParam="; 
	/** 查询促销列表 **/
	public static final String IZ_QUERY_PROMOTIONLIST = "cmd=querypromotionlist&param=";
	
	// 一对一点菜单------------------
	/** 查询商品 */
	public static final String I_QUERYSTOREGOODSDATA= "cmd=querystoregoodsdata&param=";
	/** 查询供应商货存信息 */
	public static final String IZ_QUERY_STOREGOODS= "cmd=querystoregoods&param=";
	/** 删除商店货存 */
	public static final String IZ_DEL_STOREGOODS= "cmd=deletestoregoods&param=";
	/** 添加供应商货存 */
	public static final String IZ_ADD_STOREGOODS= "cmd=addstoregoods&param=";
	
	// 退货---------------------
	/** 取消退货申请 **/
	public static final String I_CANCELRETORDER = "cmd=cancelstoreretorder&param=";
	/** 退货申请的删除 **/
	public static final String I_DELETERETORDER = "cmd=deletestoreretorder&param=";
	
	// 商品
	/** 查询推荐 **/
	public static final String I_Promotion = "cmd=querypromotiongoodslist&param=";
	/** 商品详情 **/
	public static final String I_GoodsDetails = "cmd=querygoodsdetails&param=";
	/** 查询新品 **/
	public static final String I_NewProduct = "cmd=querynewgoodslist&param=";
	/** 查询购物车商品数量 **/
	public static final String I_QueryCartCount = "cmd=querycartcount&param=";

	/**
	 * 查询商品接口
	 */
	public static final String I_SupplierQeueryResult = "cmd=querygoodslist&param=";
	/**
	 * 添加至购物车接口
	 */
	public static final String I_ADDSHOPOINGCART = "cmd=addshoppingcart&param=";

	// 店铺管理
	/** 删除所有消息 **/
	public static final String I_DeleteAllnotif = "cmd=deleteallnotif&param=";
	/** 店员管理 **/
	public static final String I_ADDSTOREUSER = "cmd=addstoreuser&param=";

	// 品牌推广
	/** 品牌推广查询 **/
	public static final String I_SUPPLIER = "cmd=loadrankvenders&param=";

	/** 注册商店 **/
	public static final String I_REGIST = "torvodor/micromall/store/registe.do?requestParam=";
	/** 注册商店（POST） **/
	public static final String I_POST_REGIST = "torvodor/micromall/store/registe.do?";
	/** 查询商店基本信息 **/
	public static final String I_STOREINFO = "torvodor/micromall/store/queryStoreInfo.do?requestParam=";
	/** 最近访问排名 **/
	public static final String I_VISITRANK = "torvodor/micromall/store/visitRank.do?requestParam=";
	/** 概况统计 **/
	public static final String I_SURVEYSTATISTICS = "torvodor/micromall/store/surveyStatistics.do?requestParam=";
	/** 验证用户 */
	public static final String DEAL_VALIDATE_USER = "/bas/validateUser.do";
	
	/** 服务器调用发货接口 */
	public static final String DEAL_DELIVERY_RECEIPT = "pur/fpfreceipt.do";
	/** 服务器调用收货接口 */
	public static final String DEAL_CUSTOMER_RECEIPT = "receipt/cusReceive.do";
	
	
	/**
	 * 货品级别  1：正常货品（不在货品缺货区）
	 */
	public static final int GOODS_ENABLE = 1;
	/**
	 * 货品级别 2：停用货品
	 */
	public static final int GOODS_DISABLE = 2;
	
	
	
	public static final String RMB = "¥";
	public static final int WRATE = 100;
	
	
	// 直发单上，直发单单据状态:-1草稿单，0已提交待审核，1审核通过，2审核未通过，3发货，4取消
	/** 直发单据状态 草稿单 **/
	public static final int POSTAGE_STATUS_DRAFT = -1;
	
	/** 直发单据状态 已提交待审核 **/
	public static final int POSTAGE_STATUS_SUBMIT = 0;
	
	/** 直发单据状态 审核通过 **/
	public static final int POSTAGE_STATUS_CHECKED = 1;
	
	/** 直发单据状态 审核未通过 **/
	public static final int POSTAGE_STATUS_CHECKED_FAIL = 2;
	
	/** 直发单据状态 发货 **/
	public static final int POSTAGE_STATUS_DELIVERY = 3;
	
	/** 单据状态 cancel */
	public static final int POSTAGE_STATUS_CANCEL = 4;
	
	/** 单据状态 received */
	public static final int POSTAGE_STATUS_RECEIVED = 5;
	/** 订单状态 完成 **/
	public static final int POSTAGE_STATUS_COMPLETE = 6;
	
	/** 直发单单位类型 数量 **/
	public static final String TYPE_AMOUNT = "数量";
	/** 直发单单位类型 重量 **/
	public static final String TYPE_WEIGHT = "重量";
	
	/**
	 * Non-final, unlike the surrounding constants, so its value of 20 can be changed at runtime
	 * for every reader at once.
	 */
	public static int TYPE = 20;
	/**
	 * Intent action string of the barcode scanner plugin named in the string.
	 */
	public static final String SCAN_INTENT = "com.phonegap.plugins.barcodescanner.SCAN";
	
	/** 成功*/
	public static final int SUCCESS = 0;
	/** 返回结果里面的失败标识*/
	public static final String FAIL = "fail";
	
	/** 常用订货单 */
	public static final int OFTEN_ORDER_GOODS =1;
	/** 新品单 */
	public static final int NEW_PRODUCT = 4 ;
	/** 促销单 */
	public static final int PROMOTION_PRODUCT = 3;
	/** 普通单 */
	public static final int NORMAL_ORDER = 1;
	/** 在线支付单 */
	public static final int ADVANCE_ORDER = 9;
	/** 最大订单条数 */
	public static final int MAX_ORDER_NUM = 9999;
	/** 内存缓存与磁盘缓存大小 */
	public static final int DEFAULT_MEM_CACHE_SIZE = 1024*1024*10;
	/**
	 * Both sizes are byte counts: 1024*1024*20 is 20,971,520 (20 MiB) for disk, and the memory
	 * size above is 10,485,760 (10 MiB). Also, OFTEN_ORDER_GOODS and NORMAL_ORDER above share the
	 * value 1, so a single field cannot tell those two kinds apart.
	 */
	public static final int DEFAULT_DISK_CACHE_SIZE = 1024*1024*20;

	/** 发送短信的次数超出 **/
	public static final String SEND_OVER_LIMIT = "send_over_limit";
	/** 消息设置SP文件名 **/
	public static final String SP_NAME = "messagesetting";

	/**
	 * 拼接请求参数：接口名 + 参数对象的JSON
	 */
	public static String createRequestParam(String op, BaseBean param) {
		// The result is the op prefix followed by the bean's JSON. For example, I_LOGIN gives
		// "cmd=login&param=" plus the serialized bean. Gson serializes by the runtime class, so
		// fields of a BaseBean subclass are included. A null param becomes the text null, and
		// String.valueOf turns a null op into "null" instead of throwing. A new Gson is created on
		// every call, so no serializer instance is shared between callers.
		return new StringBuilder(String.valueOf(op)).append(new Gson().toJson(param).replaceAll("\"", "\\\""))
				.toString();
	}
}
