/*
 * Serializable header record for a receipt: sheet and record identifiers, branch and head-store
 * ids, delivery and payment modes, money totals, transport details, status, audit fields and a
 * batch number. It only stores values set from outside and holds every field in a boxed type, so
 * unset fields read null.
 */
package com.torvodor.freshorder.model;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields and any added field
 * breaks reading older serialized copies.
 */
public class FpfReceiptValue implements Serializable {
	private Long sheetId;//	编号
	private Long objectId;//	记录索引
	private Integer eid ;//	分店ID
	private Integer coEid ;//	总店ID
	/**
	 * Short codes with no mapping in this class; unboxing a null getter result into a short throws
	 * NullPointerException.
	 */
	private Short sendType ;//	配送方式
	private Short payType ;//	付款方式
	/**
	 * The three money totals are independent; nothing here derives receiptValue from recMoney and
	 * discValue.
	 */
	private Double recMoney ;//	收付款金额
	private Double discValue ;//	折扣金额
	private Double receiptValue ;//	验收总额	
	private String address ;//	配送地址
	private String truckNo ;//	车牌号
	private String driver ;//	司机
	private String driverMobile ;//	司机手机号
	private Short status ;//	状态 Status
	private String notes ;//	备注
	private String editor ;//	添加工号
	/**
	 * getEditDate and getCheckDate return the stored Timestamp itself, so a caller that calls
	 * setTime on it also changes this record.
	 */
	private Timestamp editDate ;//	添加日期
	private String checker ;//	审核工号
	private Timestamp checkDate ;//	审核日期	
	/**
	 * Held as a String, so treating it as a count means parsing it first, and a null or
	 * non-numeric value makes Integer.parseInt throw.
	 */
	private String printCount ;//	打印次数
	private String batchNo ;

	public Long getSheetId() {
		return sheetId;
	}
	public void setSheetId(Long sheetId) {
		this.sheetId = sheetId;
	}
	public Long getObjectId() {
		return objectId;
	}
	public void setObjectId(Long objectId) {
		this.objectId = objectId;
	}
	public Integer getEid() {
		return eid;
	}
	public void setEid(Integer eid) {
		this.eid = eid;
	}
	public Integer getCoEid() {
		return coEid;
	}
	public void setCoEid(Integer coEid) {
		this.coEid = coEid;
	}
	public Short getSendType() {
		return sendType;
	}
	public void setSendType(Short sendType) {
		this.sendType = sendType;
	}
	public Short getPayType() {
		return payType;
	}
	public void setPayType(Short payType) {
		this.payType = payType;
	}
	public Double getRecMoney() {
		return recMoney;
	}
	public void setRecMoney(Double recMoney) {
		this.recMoney = recMoney;
	}
	public Double getDiscValue() {
		return discValue;
	}
	public void setDiscValue(Double discValue) {
		this.discValue = discValue;
	}
	public Double getReceiptValue() {
		return receiptValue;
	}
	public void setReceiptValue(Double receiptValue) {
		this.receiptValue = receiptValue;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTruckNo() {
		return truckNo;
	}
	public void setTruckNo(String truckNo) {
		this.truckNo = truckNo;
	}
	public String getDriver() {
		return driver;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public String getDriverMobile() {
		return driverMobile;
	}
	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile;
	}
	public Short getStatus() {
		return status;
	}
	public void setStatus(Short status) {
		this.status = status;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public Timestamp getEditDate() {
		return editDate;
	}
	public void setEditDate(Timestamp editDate) {
		this.editDate = editDate;
	}
	public String getChecker() {
		return checker;
	}
	public void setChecker(String checker) {
		this.checker = checker;
	}
	public Timestamp getCheckDate() {
		return checkDate;
	}
	public void setCheckDate(Timestamp checkDate) {
		this.checkDate = checkDate;
	}
	public String getPrintCount() {
		return printCount;
	}
	public void setPrintCount(String printCount) {
		this.printCount = printCount;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}



}
