/*
 * Request body naming one user to check, by store eid and userId; this class only has setters.
 */
package com.torvodor.freshorder.util.business;

import com.torvodor.freshorder.analysis.request.BaseBean;

/**
 * 验证用户是否有效的请求参数
 */
public class ValidateUserReq extends BaseBean {

	private int eid;
	private int userId;

	public void setEid(int eid) {
		this.eid = eid;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}
}
