/*
 * Base class for task tests. It starts one stub server per test class and resets it, along with
 * static app flags, before each test. After each test it cancels Volley requests still pending.
 * The helpers drive activities by hand: `next` builds the activity just started, `returnResult`
 * delivers its result, and `waitFor` polls the main looper. `homeLoggedIn` chains these into a
 * login round trip.
 */
package com.torvodor.freshorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.order.login.LoginAct;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.business.CheckUserUtil;
import com.torvodor.freshorder.util.business.RequestQueueInstance;
import com.torvodor.stubserver.StubServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * 任务测试的基类: 在本测试JVM里启动后台替代服务器, 应用经自己的设置连到它
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerSettingApplication.class)
public abstract class AppTestBase {

	protected static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 is passed, and the real port is read back from the server below.
		server = StubServer.start(0);
		// Robolectric creates the application for each test, after this class-level setup has run.
		ServerSettingApplication.serverRoot = "http://127.0.0.1:" + server.port();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetServer() throws Exception {
		// The same server instance is reused across the class, so it is reset before every test.
		server.reset();
		// 每个测试如同新启动的进程: 应用保存在静态变量里的状态回到初始值
		Constant.isFirst = true;
		CheckUserUtil.checkFlag = false;
	}

	/** 本测试发出而未答复的请求不再交付给下一个测试 */
	@After
	public void cancelRequests() {
		// The filter accepts every request, so the whole queue is cancelled.
		RequestQueueInstance.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue().cancelAll(request -> true);
	}

	/** 处理主线程消息直到条件成立(Volley在主线程交付应答), 最多10秒 */
	protected static void waitFor(BooleanSupplier condition) {
		// The deadline is 10 seconds of wall-clock time, because the network threads run in real
		// time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling comes first, so a condition that delivered replies satisfy is seen in the
			// same pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition, so a condition met late still
			// passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not reached in 10 s");
			}
			try {
				// The short sleep gives worker threads time to produce a reply.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** 打开 from 最近启动的 Activity */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from) {
		// `getNextStartedActivity` consumes the intent, so a second call returns the following
		// start or throws when there is none.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
		}
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// T is inferred from the caller, and a mismatch surfaces as a ClassCastException at
			// the caller's assignment.
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** 把 from 结束时设的结果交回启动它的 to (onActivityResult) */
	protected static void returnResult(Activity from, Activity to) {
		// The request is `from`'s own intent, the same one `to` started it with.
		Intent started = from.getIntent();
		shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 在登录页输入账户和密码并登录, 等到登录页关闭或出现提示 */
	protected static void logIn(LoginAct login, String name, String password) {
		type(login, R.id.act_login_et_login_name, name);
		type(login, R.id.act_login_et_login_password, password);
		// The reset keeps an earlier toast from ending the wait at once.
		ShadowToast.reset();
		click(login, R.id.act_login_btn_login);
		// If neither finishing nor a toast happens within 10 s, `waitFor` throws an
		// AssertionError.
		waitFor(() -> login.isFinishing() || lastToast() != null);
	}

	/** 从首页的"我的"进入登录页, 以数据文件里的 demo 账户登录, 回到首页 */
	protected static HomeOrderAct homeLoggedIn() {
		HomeOrderAct home = Robolectric.buildActivity(HomeOrderAct.class).setup().get();
		click(home, R.id.frm_bbtm_tv_txt4);
		// This throws unless the tap started an activity.
		LoginAct login = next(home);
		logIn(login, "demo", "123456");
		// The result is delivered after the login screen has finished and set its result.
		returnResult(login, home);
		return home;
	}

	protected static void click(Activity act, int id) {
		View v = act.findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id + " in " + act.getClass().getSimpleName());
		}
		// `performClick` calls the click listener directly, with no touch events.
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity act, int id, String text) {
		((TextView) act.findViewById(id)).setText(text);
	}

	/** 最近一次提示的文字(含 MyToast 的自定义布局) */
	protected static String lastToast() {
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		// A toast using the custom layout is read from its own text view; otherwise the shadow's
		// text is used.
		View text = toast.getView() == null ? null : toast.getView().findViewById(R.id.mytoast_text);
		return text != null ? ((TextView) text).getText().toString() : ShadowToast.getTextOfLatestToast();
	}
}
