/*
 * Serializable record for one line of a receipt, keyed by an FpfReceiptItemId and grouping
 * ordered, confirmed, sent, received and difference figures for a single goods line. It only
 * stores values: no method computes the difference fields from the others, so whoever fills it
 * must set them. Every field is a boxed type that starts null.
 */
package com.torvodor.freshorder.model;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding or removing
 * a field makes earlier serialized copies fail to load.
 */
public class FpfReceiptItem implements Serializable {

	/**
	 * The key type is Serializable as well, which serializing this object needs whenever id is
	 * set, as the field is not transient.
	 */
	private FpfReceiptItemId id;//	复合主键
	private Long objectId;//	对象明细ID
	private Integer eid;
	/**
	 * Getters return the boxed value as stored, so assigning an unset one to a double or int
	 * throws NullPointerException on unboxing.
	 */
	private Double orderPrice;//	订货单价
	private Double orderWeight;//	订货重量
	private Integer orderQty;//	订货件数
	private Double  serviceFee ;//	服务费特约条款
	private Double  confirmPrice ;
	private Double confirmWeight;
	private Integer confirmQty ;//	接单件数
	private Integer saleProp ;//	供货属性
	/**
	 * sendWeight and sendQty, like confirmPrice and confirmWeight, carry no note but follow the
	 * same split as the rest: weights as Double, counts as Integer.
	 */
	private Double sendWeight;
	private Integer sendQty ;
	private Double sendTareWeight ;//	去皮重
	private Double recWeight ;//	验收重量
	private Integer recQty;//	实收件数
	private Double recTareWeight ;//	验收皮重
	private Double recPrice ;//	验收单价
	private Integer dutyType ;//	责任类别
	/**
	 * Stored as given; nothing here checks that diffWeight or diffQty match the gap between the
	 * received and ordered figures.
	 */
	private Double diffValue;//	差异总额
	private Double diffWeight ;//	差异重量
	private Integer diffQty ;//	差异件数
	private String notes ;//	备注

	/**
	 * Returns the key object itself rather than a copy, so changing its fields through this
	 * reference changes the item's key.
	 */
	public FpfReceiptItemId getId() {
		return id;
	}
	public void setId(FpfReceiptItemId id) {
		this.id = id;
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
	public Double getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(Double orderPrice) {
		this.orderPrice = orderPrice;
	}
	public Double getOrderWeight() {
		return orderWeight;
	}
	public void setOrderWeight(Double orderWeight) {
		this.orderWeight = orderWeight;
	}
	public Integer getOrderQty() {
		return orderQty;
	}
	public void setOrderQty(Integer orderQty) {
		this.orderQty = orderQty;
	}
	public Double getServiceFee() {
		return serviceFee;
	}
	public void setServiceFee(Double serviceFee) {
		this.serviceFee = serviceFee;
	}
	public Double getConfirmPrice() {
		return confirmPrice;
	}
	public void setConfirmPrice(Double confirmPrice) {
		this.confirmPrice = confirmPrice;
	}
	public Double getConfirmWeight() {
		return confirmWeight;
	}
	public void setConfirmWeight(Double confirmWeight) {
		this.confirmWeight = confirmWeight;
	}
	public Integer getConfirmQty() {
		return confirmQty;
	}
	public void setConfirmQty(Integer confirmQty) {
		this.confirmQty = confirmQty;
	}
	public Integer getSaleProp() {
		return saleProp;
	}
	public void setSaleProp(Integer saleProp) {
		this.saleProp = saleProp;
	}
	public Double getSendWeight() {
		return sendWeight;
	}
	public void setSendWeight(Double sendWeight) {
		this.sendWeight = sendWeight;
	}
	public Integer getSendQty() {
		return sendQty;
	}
	public void setSendQty(Integer sendQty) {
		this.sendQty = sendQty;
	}
	public Double getSendTareWeight() {
		return sendTareWeight;
	}
	public void setSendTareWeight(Double sendTareWeight) {
		this.sendTareWeight = sendTareWeight;
	}
	public Double getRecWeight() {
		return recWeight;
	}
	public void setRecWeight(Double recWeight) {
		this.recWeight = recWeight;
	}
	public Integer getRecQty() {
		return recQty;
	}
	public void setRecQty(Integer recQty) {
		this.recQty = recQty;
	}
	public Double getRecTareWeight() {
		return recTareWeight;
	}
	public void setRecTareWeight(Double recTareWeight) {
		this.recTareWeight = recTareWeight;
	}
	public Double getRecPrice() {
		return recPrice;
	}
	public void setRecPrice(Double recPrice) {
		this.recPrice = recPrice;
	}
	public Integer getDutyType() {
		return dutyType;
	}
	public void setDutyType(Integer dutyType) {
		this.dutyType = dutyType;
	}
	public Double getDiffValue() {
		return diffValue;
	}
	public void setDiffValue(Double diffValue) {
		this.diffValue = diffValue;
	}
	public Double getDiffWeight() {
		return diffWeight;
	}
	public void setDiffWeight(Double diffWeight) {
		this.diffWeight = diffWeight;
	}
	public Integer getDiffQty() {
		return diffQty;
	}
	public void setDiffQty(Integer diffQty) {
		this.diffQty = diffQty;
	}
	public String getNotes() {
		return notes;
	}
	public void setNotes(String notes) {
		this.notes = notes;
	}

}
