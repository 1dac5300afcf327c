/*
 * Request reporting a client error as a device code, a model, message text and a version, sent
 * under the id "uploadexcepmsg".
 */
package com.torvodor.fpf.proto.common.request;

import com.lib.proto.YoopRequest;

public class MobileExceptionRequest extends YoopRequest {
	/**
	 * device is an int code and defaults to 0, while the string fields default to null.
	 */
	private int device;
	private String model;
	private String msg;
	private String version;

	public int getDevice() {
		return device;
	}

	public String getModel() {
		return model;
	}

	public String getMsg() {
		return msg;
	}
	
	@Override
	public String getMsgId() {
		return "uploadexcepmsg";
	}

	public String getVersion() {
		return version;
	}

	public void setDevice(int device) {
		this.device = device;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
