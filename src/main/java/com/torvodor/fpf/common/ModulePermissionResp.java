/*
 * Response that adds one ModulePermission, null until set, to the fields inherited from BaseResp.
 */
package com.torvodor.fpf.common;

/***
 * 模块权限响应
 * 
 */
public class ModulePermissionResp extends BaseResp {
	private ModulePermission modulePermission;

	public ModulePermission getModulePermission() {
		return modulePermission;
	}

	public void setModulePermission(ModulePermission modulePermission) {
		this.modulePermission = modulePermission;
	}

}
