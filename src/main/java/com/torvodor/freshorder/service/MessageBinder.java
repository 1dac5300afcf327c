/*
 * Holds one bound/unbound flag on the Binder object that MessageService hands out, so holders of
 * the binder can query it.
 */
package com.torvodor.freshorder.service;

import android.os.Binder;

/**
 * 消息服务的Binder, 记录服务是否已被绑定
 */
public class MessageBinder extends Binder {

	/** 服务绑定状态 */
	private boolean bindered = false;

	public boolean isBindered() {
		return bindered;
	}

	public void setBindered(boolean bindered) {
		this.bindered = bindered;
	}
}
