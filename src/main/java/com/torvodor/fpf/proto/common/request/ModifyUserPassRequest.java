/*
 * Request pairing the current password with a new one under the id "modifypassword". Both are
 * plain strings kept as set.
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class ModifyUserPassRequest extends YoopRequest {
	private String newPwd;
	private String password;

	@Override
	public String getMsgId() {
		return "modifypassword";
	}
	public String getNewPwd() {
		return newPwd;
	}

	public String getPassword() {
		return password;
	}

	public void setNewPwd(String newPwd) {
		this.newPwd = newPwd;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
