package com.torvodor.freshorder.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.freshorder.AppTestBase;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.MyMessageAct;
import com.torvodor.freshorder.fragment.OrderDetailsFragment;
import com.torvodor.freshorder.message.libs.service.PushService;
import com.torvodor.freshorder.message.sqlite.MessageService;
import com.torvodor.stubserver.Json.Obj;
import com.torvodor.stubserver.MessageCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 推送消息: 消息中心发到门店的消息经推送服务进入本地消息库、角标、通知和我的消息
 */
public class PushMessagesTest extends AppTestBase {

	private final Application app = RuntimeEnvironment.getApplication();
	private MessageCenter center;
	private HomeOrderAct home;
	private ServiceController<PushService> push;

	/** 登录 (登记消息中心), 按首页的请求启动推送服务, 等它订阅门店的频道 */
	private void logInAndConnect() throws Exception {
		center = server.startMessageCenter(0);
		home = homeLoggedIn();
		// Wait until the login has written a destination into the messagesetting preferences, so
		// the service started below has a destination to subscribe to.
		waitFor(() -> app.getSharedPreferences("messagesetting", Context.MODE_PRIVATE).contains("destination"));
		// 不设免打扰时段, 以免在夜里运行时通知被挡住
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString("is_accept_message_start_time", "0").putString("is_accept_message_end_time", "0").commit();
		// Robolectric only records startService calls and does not run the service. The test takes
		// the exact intent the home screen sent and builds PushService from it, so the service
		// gets the same extras.
		Intent started = shadowOf(app).getNextStartedService();
		// startCommand(0, 1) delivers that intent with flags 0 and start id 1.
		push = Robolectric.buildService(PushService.class, started).create().startCommand(0, 1);
		// awaitSubscriber gives false if no client subscribes in time, which makes the test fail
		// here rather than at a later wait.
		assertTrue(center.awaitSubscriber(MessageCenter.destination(1), 10000));
	}

	@Test
	public void pushedOrderMessageReachesStoreBadgeAndMessages() throws Exception {
		logInAndConnect();
		// An order message (msgType 50, sheetId 10001). Its row in the message list is the one
		// clicked below to open the order details.
		center.publish(MessageCenter.destination(1), MessageCenter.message("sl.zdb.order", "订单10001已审核",
				new Obj().put("msgType", "50").put("sheetId", 10001).put("eId", 1).put("coEId", 1).put("status", 1)
						.put("opTime", "2026-12-01 10:00:00")));
		TextView count = (TextView) home.findViewById(R.id.frm_bbtm_tv_txt4_msgnum);
		// The badge is updated asynchronously, so poll its text until it reads "1". Then check
		// that the unread count in the local message database agrees.
		waitFor(() -> "1".equals(count.getText().toString()));
		assertEquals(1, new MessageService(app).getUnreadMessageInfoCount());

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// This test has published only the one message, so the first notification is the one it
		// produced.
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's PendingIntent is unwrapped to the Intent it would start. Its flag
		// extra "message" makes HomeOrderAct go on to MyMessageAct, as next checks.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("message", open.getStringExtra("flag"));
		HomeOrderAct fromNotification = Robolectric.buildActivity(HomeOrderAct.class, open).setup().get();
		MyMessageAct messages = next(fromNotification);
		ListView list = ((PullToRefreshListView) messages.findViewById(R.id.plv_msglist)).getRefreshableView();
		// The message list loads asynchronously. Wait until its adapter holds exactly the one
		// pushed message.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		// 订单消息打开该订单的详情
		list.performItemClick(null, 0, 0);
		// Robolectric only records the started intent, so only its target class is checked here.
		assertEquals(OrderDetailsFragment.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());
		push.destroy();
	}

	/** 公告提醒关着 (首次启动的缺省) 时公告照样存下计数但不发通知; 用户打开它后才发通知 */
	@Test
	public void noticeSwitchDecidesTheNotification() throws Exception {
		logInAndConnect();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		MessageService store = new MessageService(app);
		publishNotice("明天停止配送");
		// With the notice switch off, the notice is still stored and counted as unread.
		waitFor(() -> store.getUnreadMessageInfoCount() == 1);
		waitFor(() -> true);
		// No notification yet, because is_accept_NOTICE has not been set.
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());

		// commit writes synchronously, so the switch is on before the second notice is published.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_accept_NOTICE", true).commit();
		publishNotice("后天恢复配送");
		waitFor(() -> store.getUnreadMessageInfoCount() == 2);
		// Exactly one notification, for the second notice only: the first notice made none.
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		push.destroy();
	}

	/** 退出后以另一门店 (fruit, 门店 2) 登录: 推送服务改订该门店的目的地 */
	@Test
	public void serviceFollowsTheStoreLoggedInNow() throws Exception {
		logInAndConnect();
		click(home, R.id.frm_ps_gb9_exit);
		// dlg_choose_bt1 confirms the exit.
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_choose_bt1).performClick();
		LoginAct login = next(home);
		type(login, R.id.act_login_et_login_name, "fruit");
		type(login, R.id.act_login_et_login_password, "123456");
		click(login, R.id.act_login_btn_login);
		// This passes only when store 2's destination has exactly one subscriber and store 1's has
		// none. So the running service must both drop the old store and subscribe to the new one.
		waitFor(() -> center.subscribers(MessageCenter.destination(2)) == 1 && center.subscribers(MessageCenter.destination(1)) == 0);
		push.destroy();
	}

	/**
	 * Publishes a notice (sl.fpf.chnotice, msgType 10, coEId 0) to store 1's destination. The
	 * service files it under the notice switch tested above.
	 */
	private void publishNotice(String content) throws Exception {
		center.publish(MessageCenter.destination(1), MessageCenter.message("sl.fpf.chnotice", "通知",
				new Obj().put("msgType", "10").put("content", content).put("eId", 1).put("coEId", 0).put("status", 0)
						.put("opTime", "2026-12-01 10:00:00")));
	}
}
