/*
 * Version check reply holding a file size, a file URL, an int prop and a version string.
 */
package com.torvodor.fpf.proto.common.response;

import com.lib.proto.YoopResponse;

public class CheckVersionResponse extends YoopResponse {
	/**
	 * filesize is a string, not a number, so a caller must parse it to use it numerically. prop
	 * defaults to 0.
	 */
	private String filesize;
	private String fileurl;
	private int prop;
	private String version;

	public String getFilesize() {
		return filesize;
	}

	public String getFileurl() {
		return fileurl;
	}

	public int getProp() {
		return prop;
	}

	public String getVersion() {
		return version;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public void setFileurl(String fileurl) {
		this.fileurl = fileurl;
	}

	public void setProp(int prop) {
		this.prop = prop;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
