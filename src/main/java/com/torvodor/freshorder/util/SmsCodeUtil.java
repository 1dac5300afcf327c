package com.torvodor.freshorder.util;

/**
 * 请求短信验证码的类型
 *
 */
public class SmsCodeUtil {
	/**
	 * Request type codes sent when asking for an SMS code, 1 to 10, one per purpose.
	 */
	public static int reqtype_zc = 1;				//注册
	public static int reqtype_zhmm = 2;				//找回密码
	public static int reqtype_zhzh = 3;				//找回账户
	public static int reqtype_ldzx = 4;			//连锁商门店注销
	public static int reqtype_ywtz = 5;				//业务通知
	public static int reqtype_zxtz = 6;			//载信商品到货，到货提醒
	public static int reqtype_srzf = 7;				//支付页面需要此类
	public static int reqtype_jrwh = 8;				//加入微会员
	public static int reqtype_sjxg = 9;				//手机号修改
	public static int reqtype_qt = 10;				//其他
}
