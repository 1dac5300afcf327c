/*
 * Drives the app under Robolectric as a scripted session against a local stub server. `run`
 * launches from a launcher intent, performs each step through `doStep`, and calls `settle` after
 * every step. `settle` pumps the main looper, services, activity starts, finishes and results
 * until the screen stays quiet, and then `shot` renders and prints it. `stack` (top last) and
 * `controllers` are kept in step by `show` and `close`. `implicit` and `services` track activities
 * opened from implicit intents and the running service instances. The static `server` and
 * `messageCenter` must exist before the application object is created.
 */
package com.torvodor.freshorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvodor.fpf.act.LoadingAct;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.model.User;
import com.torvodor.stubserver.Json.Obj;
import com.torvodor.stubserver.MessageCenter;
import com.torvodor.stubserver.Store;
import com.torvodor.stubserver.StubServer;

import framework.utils.controller.Controller;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动程序 (README 的启动命令): 先启动后台替代服务器和消息中心, 再以 Robolectric 为宿主从清单的桌面入口
 * (-Dlaunch=入口的 Activity 名, 缺省为点应用图标打开的那个) 打开应用, 应用经自己的服务器设置连到它;
 * 按步骤文件(-Dsteps=文件, 缺省为首次启动的导览和首页各标签) 操作, 每显示一屏就把它存成
 * target/screens/ 下的 PNG, 并打印屏上的文字、WebView 打开的地址和应用发给别的应用的隐式 Intent
 * (本应用清单里接收的隐式 Intent, 如扫描条码, 照常打开)。
 * 步骤每行一条:
 * click 视图 | type 视图 文字 | enter 视图 (键盘的回车/搜索键) | swipe | back (返回键) | wait [秒] (让几秒过去, 缺省 3 秒)
 * | restart [入口名] (从桌面入口重新启动, 如 restart HomeActivity)
 * | vendor 单号 状态 (供应商一方把订单改到该状态: 0 待客审, 1 审核通过, 2 审核未通过, 3 已发货, 4 已取消, 5 已收货, 6 已完成)
 * | publish order 单号 [标题] | publish notice 内容 (消息中心向登录门店发订单消息或公告)
 * 视图为 id 名、id 名#n (同一 id 的第 n 个) 或显示的文字; 文字里的 $sms:手机号 换成服务器为该手机号发出的短信验证码
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerSettingApplication.class, qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/**
	 * This is the script used when -Dsteps is absent. `run` splits it on newlines, so each entry
	 * is one step.
	 */
	private static final String DEFAULT_STEPS = "swipe\nswipe\nswipe\nswipe\n"
			+ "click frm_bbtm_tv_txt1\nback\nclick frm_bbtm_tv_txt4\nrestart\n";

	private static StubServer server;
	private static MessageCenter messageCenter;
	/**
	 * Activities in launch order, with the last one in front. `top` reads the last entry and
	 * throws on an empty list, so a restart relaunches right after emptying it.
	 */
	private final List<Activity> stack = new ArrayList<Activity>();
	/**
	 * Maps each stacked activity to the controller that drives its lifecycle. `show` adds entries,
	 * while `close` and the cleanup in `settle` remove them, keeping this map in step with
	 * `stack`.
	 */
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
	/** 由隐式 Intent 打开的本应用 Activity 和应用发出的原 Intent (交回结果时用它) */
	private final Map<Activity, Intent> implicit = new HashMap<Activity, Intent>();
	/** 运行着的服务, 每个类一个实例: 设备上再次 startService 只让它再收到 onStartCommand */
	private final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<Class<?>, ServiceController<? extends Service>>();
	/**
	 * Pre-incremented before every `startCommand`, so the first delivery gets id 1 and each later
	 * one a new id.
	 */
	private int startId = 0;
	/**
	 * The path is relative to the working directory of the test JVM.
	 */
	private final File dir = new File("target/screens");
	/**
	 * This counter prefixes file names, so "01-…", "02-…" sort in capture order.
	 */
	private int shots = 0;

	/** 服务器在应用创建之前启动, 应用启动时从设置读到它的地址 */
	@BeforeClass
	public static void startServer() throws Exception {
		// The port comes from the port system property and falls back to 0 when it is unset.
		server = StubServer.start(Integer.getInteger("port", 0));
		messageCenter = server.startMessageCenter(Integer.getInteger("mcport", 0));
		// The address uses the port the server reports back, not the property value.
		ServerSettingApplication.serverRoot = "http://127.0.0.1:" + server.port();
	}

	@Test
	public void run() throws Exception {
		// `mkdirs` quietly does nothing when the directory already exists.
		dir.mkdirs();
		String file = System.getProperty("steps");
		// An absent or empty property uses the default script. Otherwise the file is read as UTF-8
		// lines.
		List<String> steps = file == null || file.isEmpty() ? Arrays.asList(DEFAULT_STEPS.split("\n"))
				: Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		System.out.println("server " + server.baseUrl());
		launch(launcher(System.getProperty("launch")));
		// Settling here captures the first screen before any step runs.
		settle();
		for (String step : steps) {
			step = step.trim();
			// Blank lines and lines starting with # are skipped.
			if (step.isEmpty() || step.startsWith("#")) {
				continue;
			}
			System.out.println("> " + step);
			// The reset means `settle` reports only a toast shown during this step.
			ShadowToast.reset();
			try {
				doStep(step);
			} catch (Exception e) {
				// A failing step is printed and the run goes on, and `settle` below still captures
				// the screen.
				System.out.println("  step failed: " + e);
			}
			settle();
		}
		server.stop();
	}

	/** 清单里名为 name 的桌面入口 (name 空时为点应用图标打开的那个), 与桌面点图标发出的 Intent 一样 */
	private static Intent launcher(String name) {
		Context app = RuntimeEnvironment.getApplication();
		if (name == null || name.isEmpty()) {
			// This is the same intent the home screen fires for the app icon.
			return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		}
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo ri : app.getPackageManager().queryIntentActivities(main, 0)) {
			// A name matches the full class name or the part after a dot. "HomeActivity" matches
			// "a.b.HomeActivity" but not "a.b.OldHomeActivity".
			if (ri.activityInfo.name.equals(name) || ri.activityInfo.name.endsWith("." + name)) {
				// The flag is added to match a start from the home screen.
				return main.setClassName(app, ri.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		throw new IllegalArgumentException("no launcher entry " + name);
	}

	private void launch(Intent main) {
		// `setup` brings the activity through create, start and resume before `show` pushes it.
		show(Robolectric.buildActivity(launcherClass(main), main).setup());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> launcherClass(Intent intent) {
		try {
			// The intent must name an explicit component; this resolves that name to the activity
			// class.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void doStep(String step) throws Exception {
		// The step splits into at most three parts: the command, the first argument and the rest.
		// "type name Ann Lee" yields the text "Ann Lee", and the click branch below rejoins p[1]
		// and p[2] so multi-word labels work.
		String[] p = step.split("\\s+", 3);
		if (p[0].equals("restart")) {
			Intent main = launcher(p.length > 1 ? p[1] : null);
			while (!stack.isEmpty()) {
				// Each removal shrinks `stack`, so the loop ends once every activity is closed.
				close(top(), true);
			}
			launch(main);
		} else if (p[0].equals("click")) {
			View v = find(p.length > 2 ? p[1] + " " + p[2] : p[1]);
			// 列表里的一行: 点到的视图或它与行之间响应点击的一层 (如行里的按钮、图片) 自己响应, 都不响应时按列表的条目点击
			for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
				// The walk climbs from the found view until it reaches the row, meaning the child
				// whose parent is the list.
				if (row.getParent() instanceof AdapterView) {
					View own = v;
					// This climbs from the found view toward the row, stopping at the first
					// clickable layer.
					while (!own.isClickable() && own != row) {
						own = (View) own.getParent();
					}
					if (!own.isClickable()) {
						// 行本身: 列表的条目点击
						AdapterView<?> list = (AdapterView<?>) row.getParent();
						int position = list.getPositionForView(row);
						list.performItemClick(row, position, list.getItemIdAtPosition(position));
						return;
					}
					// A clickable layer inside the row handles the tap itself, so the code falls
					// through to the ordinary touch.
					break;
				}
			}
			// 文字所在的视图不响应点击时, 点它外面可点击的那一层 (如 GeneralButton)
			while (!v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			touch(v);
		} else if (p[0].equals("type")) {
			String text = p.length > 2 ? p[2] : "";
			if (text.startsWith("$sms:")) {
				// `substring(5)` strips the five-character "$sms:" prefix, leaving the phone
				// number whose last code is fetched.
				text = server.lastSmsCode(text.substring(5));
			}
			TextView field = (TextView) find(p[1]);
			// Focus comes first, so focus listeners and window-focus suggestions behave as they
			// would on a device.
			focus(field);
			field.setText(text);
		} else if (p[0].equals("enter")) {
			// 键盘的动作键: 输入框的 imeOptions (未设时同 TextView: 下面还有可聚焦的视图为"下一项", 否则为"完成");
			// 应用没有处理它时, TextView 照常送出回车键
			TextView field = (TextView) find(p[1]);
			focus(field);
			// Only the action bits are kept, so flags also set in imeOptions do not change the
			// result.
			int action = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
			if (action == EditorInfo.IME_ACTION_UNSPECIFIED) {
				action = field.focusSearch(View.FOCUS_DOWN) != null ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE;
			}
			// This passes the chosen action to the TextView as the keyboard would.
			field.onEditorAction(action);
		} else if (p[0].equals("swipe")) {
			// The swipe always goes to the front activity's own window, not to a dialog on top.
			swipeLeft(top().getWindow().getDecorView());
		} else if (p[0].equals("wait")) {
			// Seconds become milliseconds, so "wait 2" passes 2000 ms in 50 ms slices.
			pass(1000 * (p.length > 1 ? Integer.parseInt(p[1]) : 3));
		} else if (p[0].equals("back")) {
			// The key goes to the focusable window on top, so an open dialog gets back before the
			// activity does.
			key(focusedWindow(), KeyEvent.KEYCODE_BACK);
		} else if (p[0].equals("vendor")) {
			// An unknown order is printed rather than thrown, so the script continues.
			if (!server.setOrderStatus(Long.parseLong(p[1]), Integer.parseInt(p[2]))) {
				System.out.println("  no order " + p[1]);
			}
		} else if (p[0].equals("publish")) {
			publish(p[1], p.length > 2 ? p[2] : "");
		}
	}

	/** 消息中心向登录门店的目的地发一条订单消息 (单号 [标题]) 或公告 (内容), 等推送服务订阅后再发 */
	private void publish(String kind, String text) throws Exception {
		// Publishing requires a logged-in session, because its eid picks the destination.
		User user = Session.getInstance().getUser();
		if (user == null) {
			throw new IllegalStateException("no store logged in");
		}
		long eid = user.getEid();
		String destination = MessageCenter.destination(eid);
		// The code waits up to 10000 ms for a subscriber, and if none arrives it still publishes
		// after printing a note.
		if (!messageCenter.awaitSubscriber(destination, 10000)) {
			System.out.println("  nobody subscribes " + destination);
		}
		// opTime is formatted in the JVM's local time zone.
		Obj data = new Obj().put("eId", eid).put("opTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		if (kind.equals("notice")) {
			messageCenter.publish(destination, MessageCenter.message("sl.fpf.chnotice", "通知",
					data.put("msgType", "10").put("content", text).put("coEId", 0).put("status", 0)));
			return;
		}
		// The text splits into a sheet id and an optional title. "123 Ready" gives the title
		// "Ready", while "123" alone gets a default built from the id.
		String[] t = text.split("\\s+", 2);
		long sheetId = Long.parseLong(t[0]);
		Obj order;
		// The lookup runs while holding the store object's monitor.
		synchronized (server.store()) {
			order = Store.find(server.store().orders, "sheetId", sheetId);
		}
		// An unknown sheet id still publishes, with coEId and status both 0.
		data.put("msgType", "50").put("sheetId", sheetId).put("coEId", order == null ? 0 : order.lng("venderId", 0))
				.put("status", order == null ? 0 : order.integer("status", 0));
		messageCenter.publish(destination, MessageCenter.message("sl.zdb.order", t.length > 1 ? t[1] : "订单" + sheetId, data));
	}

	/** 输入框得到焦点, 它的窗口也得到焦点 (搜索框的联想只在两者都有焦点时弹出) */
	private static void focus(View field) {
		field.requestFocus();
		((ShadowViewRootImpl) Shadow.extract(field.getViewRootImpl())).callWindowFocusChanged(true);
		// Idling runs the messages that the focus changes posted.
		idle();
	}

	/** 按下又松开一个键, 如设备把它交给有焦点的窗口: 先经输入法之前的处理 (如收起联想), 再照常分派 */
	private static void key(View window, int code) {
		// Both events share this down time, as the two halves of one physical press do.
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
			KeyEvent e = new KeyEvent(t, SystemClock.uptimeMillis(), action, code, 0);
			// `dispatchKeyEvent` runs only when the pre-IME stage did not consume the event.
			if (!window.dispatchKeyEventPreIme(e)) {
				window.dispatchKeyEvent(e);
			}
			idle();
		}
	}

	/** 手指在视图中央按下又抬起: 触摸监听先收到, 点击如在设备上随抬起而来 */
	private static void touch(View v) {
		long t = SystemClock.uptimeMillis();
		// The centre is in the view's own coordinates, since the event goes straight to that view.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The release comes 50 ms after the press, well under the long-press timeout, so it yields
		// a click rather than a long click.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** 向左拖过整屏: 在第一个 ViewPager 上(没有时在根视图上)发出按下、移动、抬起 */
	private void swipeLeft(View root) {
		// This falls back to the root view when no pager is found.
		View target = findPager(root);
		target = target == null ? root : target;
		long t = SystemClock.uptimeMillis();
		float y = target.getHeight() / 2f;
		float w = target.getWidth();
		// The drag runs from 90% to 10% of the width in eight 10% moves, 10 ms apart, and releases
		// at 100 ms. At a width of 540 the x position goes from 486 down to 54.
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
	}

	/**
	 * This is a depth-first search, so the first pager in child order wins.
	 */
	private static View findPager(View v) {
		if (v instanceof ViewPager) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findPager(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * 当前屏的窗口, 上面的在前: 还开着的对话框和弹出框 (如搜索框的联想), 最后是 Activity 本身
	 */
	private List<View> windows() {
		View decor = top().getWindow().getDecorView();
		List<View> windows = new ArrayList<View>();
		for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
			// Only shown windows whose context unwraps to the front activity count; the activity's
			// own decor is skipped here.
			if (v != decor && v.isShown() && activityOf(v.getContext()) == top()) {
				// Each match is inserted at the front, reversing the order the global list
				// returns.
				windows.add(0, v);
			}
		}
		// The decor is always last, which `shot` relies on when it uses it as the base layer.
		windows.add(decor);
		return windows;
	}

	private static Activity activityOf(Context c) {
		// Dialog windows often wrap the activity in a theme wrapper, so base contexts are
		// unwrapped until an Activity or a non-wrapper is reached. A non-wrapper gives null.
		while (!(c instanceof Activity) && c instanceof ContextWrapper) {
			c = ((ContextWrapper) c).getBaseContext();
		}
		return c instanceof Activity ? (Activity) c : null;
	}

	/** 收按键的窗口: 最上面可聚焦的 (联想的弹出框不可聚焦, 按键仍归下面的屏) */
	private View focusedWindow() {
		for (View w : windows()) {
			// This picks the first window from the top without FLAG_NOT_FOCUSABLE.
			if ((((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
				return w;
			}
		}
		// This covers the case where every window, decor included, carries that flag.
		return top().getWindow().getDecorView();
	}

	/** 从上面的窗口起, 按 id 名 (id名#n 为第 n 个) 或显示的文字 (全是数字的也是文字) 找显示着的视图 */
	private View find(String target) {
		// The target splits on '#' only when digits run to the end. "btn#2" gives ["btn","2"],
		// while "a#b" stays whole.
		String[] at = target.split("#(?=\\d+$)");
		// An all-digit target is matched as text, so "100" finds a TextView showing 100. An
		// unknown id name also yields 0 and falls back to text matching.
		int id = at[0].matches("\\d+") ? 0 : RuntimeEnvironment.getApplication().getResources().getIdentifier(at[0], "id",
				RuntimeEnvironment.getApplication().getPackageName());
		List<View> found = new ArrayList<View>();
		for (View root : windows()) {
			collect(root, id, at[0], found);
		}
		// n is 1-based, counting top window first, then depth-first within each window.
		int n = at.length > 1 ? Integer.parseInt(at[1]) : 1;
		if (found.size() < n) {
			throw new IllegalArgumentException("no view " + target + " on " + top().getClass().getSimpleName());
		}
		return found.get(n - 1);
	}

	private static void collect(View v, int id, String text, List<View> found) {
		// A view that is not shown is skipped together with its whole subtree.
		if (!v.isShown()) {
			return;
		}
		// With an id, views match on id. Otherwise only a TextView whose full text is exactly
		// equal matches.
		if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, text, found);
			}
		}
	}

	private Activity top() {
		// This throws when the stack is empty.
		return stack.get(stack.size() - 1);
	}

	/** 等服务器应答和旧首页工作线程里排队的命令 (其间主线程的钟照常走), 打开新启动的 Activity, 把结束的交回结果, 然后存下当前这一屏 */
	private void settle() {
		// `lastQuiet` records the last round that reached the bottom without a `continue`. If the
		// previous round was not quiet, it changed something, so `lastBusy` moves up. An activity
		// opening in round 3 sets `lastBusy` to 4, and the loop can first break at round 17, about
		// 13 idle 50 ms slices later.
		int lastBusy = 0, lastQuiet = -1;
		// At most 100 rounds are run, after which the current screen is captured anyway.
		for (int round = 0; round < 100; round++) {
			if (lastQuiet != round - 1) {
				lastBusy = round; // 上一轮打开、关闭了屏或启动了服务
			}
			idle();
			Activity top = top();
			// 应用启动的服务 (推送服务) 照常创建运行
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			// Implicit service intents have no component and are dropped.
			if (service != null && service.getComponent() != null) {
				startService(service);
				continue;
			}
			Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
			if (stopped != null && stopped.getComponent() != null) {
				// Stopping a service that was never started here is simply ignored.
				ServiceController<? extends Service> running = services.remove(serviceClass(stopped));
				if (running != null) {
					running.destroy();
				}
				continue;
			}
			Intent started = shadowOf(top).getNextStartedActivity();
			// Only implicit intents are resolved against the package manager.
			ResolveInfo own = started == null || started.getComponent() != null ? null
					: RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(started, 0);
			if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
				// 隐式 Intent 由本应用清单里的 Activity 接收 (扫描条码): 照常打开
				Intent named = new Intent(started).setClassName(own.activityInfo.packageName, own.activityInfo.name);
				// The activity is built from a copy carrying the explicit class, while `implicit`
				// keeps the original for result delivery.
				ActivityController<? extends Activity> next = Robolectric.buildActivity(launcherClass(named), named).setup();
				implicit.put(next.get(), started);
				show(next);
				continue;
			}
			if (started != null && started.getComponent() == null) {
				// 隐式 Intent (安装 APK、拨号等) 交给别的应用, 这里只打印
				System.out.println("  intent: " + started.getAction() + " " + started.getDataString()
						+ (started.getType() == null ? "" : " " + started.getType()));
				continue;
			}
			if (started != null) {
				// `singleTaskInStack` returns an instance only when the manifest says singleTask
				// and a live one is already stacked.
				Activity task = singleTaskInStack(started);
				if (task != null) {
					// singleTask: 栈里已有的实例之上的都关闭; 它如在设备上重新开始, 收到 onNewIntent, 再回到前台
					ActivityController<? extends Activity> c = controllers.get(task);
					if (task == top) {
						// When the instance is already in front, it only pauses before
						// `onNewIntent` and resumes.
						c.pause();
					} else {
						// Only the first activity closed is the resumed one; those beneath it are
						// already stopped, so `resumed` is false from then on.
						for (boolean resumed = true; top() != task; resumed = false) {
							close(top(), resumed);
						}
						c.restart().start();
					}
					c.newIntent(started).resume();
					continue;
				}
				try {
					ActivityController<? extends Activity> next = Robolectric.buildActivity(launcherClass(started), started).setup();
					// An activity that finishes during setup is never pushed, and the activity
					// below stays in front.
					if (next.get().isFinishing()) {
						continue;
					}
					show(next);
				} catch (RuntimeException e) {
					// A failure to build is printed and the loop keeps settling.
					System.out.println("  cannot open " + started.getComponent().getClassName() + ": " + e);
				}
				continue;
			}
			// 下面已结束的 Activity 不再留在栈里 (如导览打开首页后自己结束)
			for (int i = stack.size() - 2; i >= 0; i--) {
				if (stack.get(i).isFinishing()) {
					// Removal goes from the highest index down, so earlier indices stay valid.
					controllers.remove(stack.remove(i)).destroy();
				}
			}
			// A finishing sole activity stays on the stack, so there is always a screen to
			// capture.
			if (top.isFinishing() && stack.size() > 1) {
				close(top, true);
				Activity under = top();
				controllers.get(under).restart().start();
				// A screen opened from an implicit intent reports back against the app's original
				// intent; otherwise its own intent is used.
				Intent request = implicit.containsKey(top) ? implicit.remove(top) : top.getIntent();
				// The result is delivered between `start` and `resume`, the same order a device
				// uses.
				shadowOf(under).receiveResult(request, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
				controllers.get(under).resume();
				continue;
			}
			// 屏静下来 600 毫秒才算等完; 加载层在上面时等它自己关闭 (它每 500 毫秒看一次请求是否已应答)
			if (queued()) {
				// Queued commands count as activity and keep the wait going.
				lastBusy = round;
			} else if (round > lastBusy + 12 && !(top instanceof LoadingAct)) {
				break;
			}
			lastQuiet = round;
			// Each quiet round advances both the real and the looper clock by 50 ms.
			pass(50);
		}
		if (ShadowToast.getLatestToast() != null) {
			View v = ShadowToast.getLatestToast().getView();
			// A toast built from the custom layout is read from its text view; otherwise the
			// shadow's recorded text is used.
			View text = v == null ? null : v.findViewById(R.id.mytoast_text);
			System.out.println("  toast: " + (text != null ? ((TextView) text).getText() : ShadowToast.getTextOfLatestToast()));
		}
		shot();
	}

	/** 旧首页 (HomeActivity) 的 Controller 队列里还有命令等它的工作线程取走 */
	private static boolean queued() {
		try {
			// This reflects on a static field named "controller" and an instance list
			// "_commandList". Renaming either breaks this with an IllegalStateException.
			Field instance = Controller.class.getDeclaredField("controller");
			Field commands = Controller.class.getDeclaredField("_commandList");
			instance.setAccessible(true);
			commands.setAccessible(true);
			Object controller = instance.get(null);
			if (controller == null) {
				return false;
			}
			// The list is read while holding the controller's own monitor.
			synchronized (controller) {
				return !((List<?>) commands.get(controller)).isEmpty();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 从栈里关闭 a; 在前台的 (resumed) 先暂停、停止 */
	private void close(Activity a, boolean resumed) {
		// `a` must still be in `controllers`, or the controller calls below fail on null.
		stack.remove(a);
		a.finish();
		ActivityController<? extends Activity> c = controllers.remove(a);
		if (resumed) {
			// Only a resumed activity needs pausing and stopping; every closed activity is
			// destroyed.
			c.pause().stop();
		}
		c.destroy();
	}

	private void startService(Intent intent) {
		Class<? extends Service> cls = serviceClass(intent);
		if (cls == null) {
			// An unknown service class is reported and skipped.
			System.out.println("  no service " + intent.getComponent().getClassName());
			return;
		}
		ServiceController<? extends Service> running = services.get(cls);
		if (running == null) {
			// The first start creates the single instance for this class, and later starts reuse
			// it.
			running = Robolectric.buildService(cls, intent).create();
			services.put(cls, running);
		}
		// Every start, first or repeated, delivers `onStartCommand` with the latest intent.
		running.withIntent(intent).startCommand(0, ++startId);
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Service> serviceClass(Intent intent) {
		try {
			return (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private Activity singleTaskInStack(Intent intent) {
		try {
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
			// The launch mode comes from the manifest. The first live instance from the bottom of
			// the stack is returned.
			if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
				for (Activity a : stack) {
					if (a.getClass().getName().equals(info.name) && !a.isFinishing()) {
						return a;
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return null;
	}

	private void show(ActivityController<? extends Activity> controller) {
		// A finishing top is left alone, because `close` or the cleanup in `settle` ends it.
		if (!stack.isEmpty() && !top().isFinishing()) {
			controllers.get(top()).pause().stop();
		}
		controllers.put(controller.get(), controller);
		stack.add(controller.get());
	}

	private static void idle() {
		// Runs every main-looper task that is due now, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 让 ms 毫秒过去: 主线程的钟与别的线程一样走, 其间到时的定时任务 (如加载层每 500 毫秒的检查) 照常运行 */
	private static void pass(long ms) {
		// Real sleeps let worker threads make progress while the looper clock moves by the same
		// amount. `pass(120)` advances in steps of 50, 50 and 20.
		for (long left = ms; left > 0; left -= 50) {
			try {
				Thread.sleep(Math.min(left, 50));
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(left, 50)));
		}
	}

	/** 当前屏和它上面开着的窗口 (对话框、弹出框) 按各自的位置画成 PNG, 打印屏上的文字 */
	private void shot() {
		Activity top = top();
		List<View> windows = windows();
		View root = windows.get(windows.size() - 1);
		// Clamping to 1 keeps `createBitmap` from rejecting a zero size before layout has
		// happened.
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A white fill stands in for the window background wherever the views leave the bitmap
		// transparent.
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		// The loop walks from the lowest extra window up to the topmost, so later windows paint
		// over earlier ones.
		for (int i = windows.size() - 2; i >= 0; i--) {
			View dv = windows.get(i);
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) dv.getLayoutParams();
			if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
				// A dimming window first darkens everything already drawn, then is drawn itself on
				// top.
				canvas.drawColor(0x66000000);
			}
			Rect at = new Rect();
			// Gravity plus the x and y offsets place the window within the screen rectangle, as
			// the window manager would.
			Gravity.apply(lp.gravity, dv.getWidth(), dv.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
			canvas.save();
			canvas.translate(at.left, at.top);
			dv.draw(canvas);
			canvas.restore();
			// Types from FIRST_SUB_WINDOW up are labelled popups, and lower types are labelled
			// dialogs.
			texts.append(lp.type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? " | popup:" : " | dialog:");
			collectTexts(dv, texts);
		}
		// The name is the zero-padded counter plus the activity name, so the third shot of
		// HomeActivity is "03-HomeActivity.png".
		String name = String.format("%02d-%s.png", ++shots, top.getClass().getSimpleName());
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.out.println("  screen " + top.getClass().getSimpleName() + (top.isFinishing() ? " (finished)" : "") + " -> target/screens/" + name);
		System.out.println("  text:" + texts);
	}

	private static void collectTexts(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		// Empty texts are left out, so the printout shows only visible words.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(" [").append(((TextView) v).getText()).append(']');
		}
		// WebViews are listed by the last URL they loaded.
		if (v instanceof WebView && shadowOf((WebView) v).getLastLoadedUrl() != null) {
			out.append(" [web: ").append(shadowOf((WebView) v).getLastLoadedUrl()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
