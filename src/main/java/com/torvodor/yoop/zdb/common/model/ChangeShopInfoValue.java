/*
 * Request body for editing store details: name, area, street address, contact person and phone,
 * email, and a Baidu map position with its address text. All values pass through write-only
 * setters with no checks.
 */
package com.torvodor.yoop.zdb.common.model;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 修改门店信息
 * @Title: ChangeShopInfoValue.java
 * @Package com.torvodor.yoop.zdb.common.model
 */
public class ChangeShopInfoValue extends BaseBean {

	private int eid;
	private int userId;
	/**
	 * 门店名称
	 */
	private String storeName;
	/**
	 * 区域ID
	 */
	private int areaId;
	/**
	 * 详细地址
	 */
	private String address;
	/**
	 * 联系人
	 */
	private String contact;
	/**
	 * 联系电话
	 */
	private String contactTele;
	/**
	 * Sent as given; no email format check is made here.
	 */
	private String email;
	/**
	 * 百度地图纬度
	 */
	private double latitude;
	/**
	 * 百度地图经度
	 */
	private double longitude;
	/**
	 * 百度地图地址
	 */
	private String baiduaddress;

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setContactTele(String contactTele) {
		this.contactTele = contactTele;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * latitude and longitude are primitive doubles, so an unset position goes out as 0.0 rather
	 * than being absent.
	 */
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setBaiduaddress(String baiduaddress) {
		this.baiduaddress = baiduaddress;
	}
}
