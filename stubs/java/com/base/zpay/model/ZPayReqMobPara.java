/*
 * Stand-in for the zpay payment SDK's request parameters (billing service, not rebuilt): holds
 * what the app sets.
 */
package com.base.zpay.model;

/**
 * 移动支付请求参数
 */
public class ZPayReqMobPara {

	private int payId;
	private int eid;
	private String exter_invoke_ip;
	private String extraPara;
	private String orderDesc;
	private String orderTitle;
	private String return_url;
	private String sheetId;
	private int sheetType;
	private String total_fee;
	private String ename;
	private int custId;
	private String zpayProjectUrl;

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setExter_invoke_ip(String exter_invoke_ip) {
		this.exter_invoke_ip = exter_invoke_ip;
	}

	public void setExtraPara(String extraPara) {
		this.extraPara = extraPara;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public void setReturn_url(String return_url) {
		this.return_url = return_url;
	}

	public void setSheetId(String sheetId) {
		this.sheetId = sheetId;
	}

	public void setSheetType(int sheetType) {
		this.sheetType = sheetType;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

	public void setCustId(int custId) {
		this.custId = custId;
	}

	public void setZpayProjectUrl(String zpayProjectUrl) {
		this.zpayProjectUrl = zpayProjectUrl;
	}
}
