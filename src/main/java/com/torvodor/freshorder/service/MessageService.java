/*
 * Gives every client of the service the same MessageBinder, because onBind always returns one
 * field. onUnbind clears that binder's flag before the default unbind handling runs.
 */
package com.torvodor.freshorder.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 消息设置服务: TempletApplication 按 manifest 中 settingServiceName 绑定,
 * 绑定后返回 MessageBinder
 */
public class MessageService extends Service {

	private final MessageBinder binder = new MessageBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// 解绑后绑定状态复位
		binder.setBindered(false);
		return super.onUnbind(intent);
	}
}
