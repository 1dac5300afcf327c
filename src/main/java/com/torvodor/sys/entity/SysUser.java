/*
 * Holds one system user: a composite key, login name and password, contact details, a user type,
 * sex, status, address and vendor name. Every member is a plain getter or setter with no checks,
 * so any value, including null, is stored and returned exactly as given.
 */
package com.torvodor.sys.entity;

/**
 * 系统用户
 * 
 * 登录后以json形式保存在首选项 SESSION_USER 中
 */
public class SysUser {

	/**
	 * Null until setId runs, so getId().getEid() throws on a freshly built user.
	 */
	private SysUserId id;
	private String loginName;
	private String pswd;
	/**
	 * 用户类型: 0 门市 1 门市员工
	 */
	private int userType;
	private String mobilePhone;
	private String realName;
	/**
	 * sex and status are short codes; their meanings are not set out in this class.
	 */
	private short sex;
	private short status;
	private String address;
	/**
	 * Read and written only through getVenderName and setVenderName, like the other fields.
	 */
	private String venderName;

	public SysUserId getId() {
		return id;
	}

	public void setId(SysUserId id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getPswd() {
		return pswd;
	}

	public void setPswd(String pswd) {
		this.pswd = pswd;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public short getSex() {
		return sex;
	}

	public void setSex(short sex) {
		this.sex = sex;
	}

	public short getStatus() {
		return status;
	}

	public void setStatus(short status) {
		this.status = status;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getVenderName() {
		return venderName;
	}

	public void setVenderName(String venderName) {
		this.venderName = venderName;
	}
}
