/*
 * Handles an incoming push broadcast in two steps. When the extras mark the message as notifiable
 * and the current hour is outside the quiet window, it posts a status-bar notification that opens
 * HomeOrderAct with flag=message. It then always rebroadcasts the same action with an .INSIDE
 * suffix so in-app listeners can refresh. The quiet window's start and end hours are read from
 * preferences afresh on every broadcast.
 */
package com.torvodor.freshorder.message.libs.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.PreferManagerUtil;
import com.torvodor.fpf.util.StringUtil;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.Constant;

import java.util.Calendar;

/**
 * 推送消息广播(包名.MSG)的接收者
 * 
 * 消息允许提醒(isnotice)且不在免打扰时间内时, 在通知栏提醒, 点击进入首页并转到我的消息(flag=message);
 * 再转发包名.MSG.INSIDE, 首页据此刷新未读数
 */
public class PushMessageReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "message";

	/**
	 * Every notification uses this same id, so a new message replaces the previous one instead of
	 * stacking beside it.
	 */
	private static final int NOTIFY_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.getBoolean("isnotice", false) && !isQuietTime()) {
			showNotification(context, bundle.getString("msg"));
		}
		// 通知应用内部(首页未读数)
		Intent inside = new Intent(intent.getAction() + ".INSIDE");
		// Limiting the rebroadcast to this package keeps it inside the app, and it is sent even
		// when the broadcast had no extras.
		inside.setPackage(context.getPackageName());
		context.sendBroadcast(inside);
	}

	/**
	 * 通知栏提醒
	 */
	private void showNotification(Context context, String msg) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);

		Intent intent = new Intent(context, HomeOrderAct.class);
		intent.putExtra("flag", "message");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		Notification.Builder builder;
		// From API 26 a notification must belong to a channel; registering a channel id that
		// already exists changes nothing, so doing it on every notification is harmless.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_notification).setContentTitle(title).setContentText(msg).setTicker(msg)
				.setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentIntent(pendingIntent);
		manager.notify(NOTIFY_ID, builder.build());
	}

	/**
	 * 当前是否在免打扰时间内(设置为整点, 开始晚于结束时跨过零点)
	 */
	private boolean isQuietTime() {
		int start = StringUtil.strToInteger(PreferManagerUtil.getPreferString(
				Constant.PREFERENCE_KEY.IS_ACCEPT_MESSAGE_START_TIME, Constant.PREFERENCE_KEY.IS_ACCEPT_MESSAGE_START_TIME_DEFAULT), 22);
		int end = StringUtil.strToInteger(PreferManagerUtil.getPreferString(
				Constant.PREFERENCE_KEY.IS_ACCEPT_MESSAGE_END_TIME, Constant.PREFERENCE_KEY.IS_ACCEPT_MESSAGE_END_TIME_DEFAULT), 8);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Example: start 22 and end 8 wrap past midnight, so hours 23 and 3 are quiet and 8 is
		// not; start 12 and end 14 make 12 and 13 quiet; equal start and end give an empty window.
		if (start <= end) {
			return hour >= start && hour < end;
		}
		return hour >= start || hour < end;
	}
}
