/*
 * Plain bean of twelve boolean permission flags for one module, each defaulting to false so that a
 * flag never set reads as denied. Every flag has a matching getter and setter with no other logic,
 * and ModulePermissionResp carries one instance in a response.
 */
package com.torvodor.fpf.common;

/***
 * 模块权限标志
 * 
 */
public class ModulePermission {
	/**
	 * All flags start false; a permission is granted only after its setter is called with true.
	 */
	private boolean isBrowse = false;// 权限标志
	private boolean isEdit = false;// 权限标志
	private boolean isAdd = false;// 权限标志
	private boolean isDelete = false;// 权限标志
	private boolean isPrint = false;// 权限标志
	private boolean isEditPrintStyle = false;// 权限标志
	private boolean isCheck = false;// 权限标志
	private boolean isCheck2 = false;// 权限标志
	private boolean isCheck3 = false;// 权限标志
	private boolean isCancel = false;// 权限标志
	private boolean isImport = false;// 权限标志
	private boolean isExport = false;// 权限标志

	/**
	 * Accessors drop the field's is prefix: field isBrowse pairs with isBrowse() and setBrowse(),
	 * so under JavaBeans naming the property is called browse, and the same holds for the other
	 * eleven flags.
	 */
	public boolean isBrowse() {
		return isBrowse;
	}

	public void setBrowse(boolean isBrowse) {
		this.isBrowse = isBrowse;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean isAdd) {
		this.isAdd = isAdd;
	}

	public boolean isDelete() {
		return isDelete;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean isPrint() {
		return isPrint;
	}

	public void setPrint(boolean isPrint) {
		this.isPrint = isPrint;
	}

	public boolean isEditPrintStyle() {
		return isEditPrintStyle;
	}

	public void setEditPrintStyle(boolean isEditPrintStyle) {
		this.isEditPrintStyle = isEditPrintStyle;
	}

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public boolean isCheck2() {
		return isCheck2;
	}

	public void setCheck2(boolean isCheck2) {
		this.isCheck2 = isCheck2;
	}

	public boolean isCheck3() {
		return isCheck3;
	}

	public void setCheck3(boolean isCheck3) {
		this.isCheck3 = isCheck3;
	}

	public boolean isCancel() {
		return isCancel;
	}

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	public boolean isImport() {
		return isImport;
	}

	public void setImport(boolean isImport) {
		this.isImport = isImport;
	}

	public boolean isExport() {
		return isExport;
	}

	public void setExport(boolean isExport) {
		this.isExport = isExport;
	}

}
