/*
 * Plain bean extending BaseBean that carries a mobile number, an eid and a reqtype code, each
 * stored by its setter without checks.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/** 
 * 订单验证码
 * @Title:  GetsMsValue.java 
 * @Package com.torvodor.yoop.zdb.common.model 
 */
public class GetsMsValue extends BaseBean{

	private String mobilePhone;
	private int eid;
	private int reqtype;
	
	public String getMobilePhone() {
		return mobilePhone;
	}
	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}
	public int getEid() {
		return eid;
	}
	public void setEid(int eid) {
		this.eid = eid;
	}
	public int getReqtype() {
		return reqtype;
	}
	public void setReqtype(int reqtype) {
		this.reqtype = reqtype;
	} 
}
