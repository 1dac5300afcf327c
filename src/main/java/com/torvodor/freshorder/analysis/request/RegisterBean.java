package com.torvodor.freshorder.analysis.request;

/**
 * 注冊接口
 * 
 */
public class RegisterBean extends BaseBean {
	
	public String loginName;// 用户登入账号
	public String mobileNo;// 手机号码
	public String eName;// 企业名称
	public int areaId;// 本地ID
	public String areaAddr;// 地址
	public String address;// 详细地址
	/**
	 * The password is held as a plain string field.
	 */
	public String pswd;// 密码
}
