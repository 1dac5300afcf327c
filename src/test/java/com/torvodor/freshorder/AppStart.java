package com.torvodor.freshorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.torvodor.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动程序 (README 的启动命令): 先启动后台替代服务器, 再以 Robolectric 为宿主从清单的启动入口
 * 打开应用, 应用经自己的服务器设置连到它; 按步骤文件(-Dsteps=文件, 缺省为首次启动的导览和首页各标签)
 * 操作, 每显示一屏就把它存成 target/screens/ 下的 PNG, 并打印屏上的文字。
 * 步骤每行一条: click 视图id名或文字 | type 视图id名 文字 | swipe | back | restart | wait
 * (文字里的 $sms:手机号 换成服务器为该手机号发出的短信验证码)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerSettingApplication.class, qualifiers = "w360dp-h640dp-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private static final String DEFAULT_STEPS = "swipe\nswipe\nswipe\nswipe\n"
			+ "click frm_bbtm_tv_txt1\nback\nclick frm_bbtm_tv_txt4\nrestart\n";

	private static StubServer server;
	private final List<Activity> stack = new ArrayList<Activity>();
	private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<Activity, ActivityController<? extends Activity>>();
	private final File dir = new File("target/screens");
	private int shots = 0;

	/** 服务器在应用创建之前启动, 应用启动时从设置读到它的地址 */
	@BeforeClass
	public static void startServer() throws Exception {
		server = StubServer.start(Integer.getInteger("port", 0));
		server.startMessageCenter(Integer.getInteger("mcport", 0));
		ServerSettingApplication.serverRoot = "http://127.0.0.1:" + server.port();
	}

	@Test
	public void run() throws Exception {
		dir.mkdirs();
		String file = System.getProperty("steps");
		List<String> steps = file == null || file.isEmpty() ? Arrays.asList(DEFAULT_STEPS.split("\n"))
				: Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		System.out.println("server " + server.baseUrl());
		launch();
		settle();
		for (String step : steps) {
			step = step.trim();
			if (step.isEmpty() || step.startsWith("#")) {
				continue;
			}
			System.out.println("> " + step);
			ShadowToast.reset();
			try {
				doStep(step);
			} catch (RuntimeException e) {
				System.out.println("  step failed: " + e);
			}
			settle();
		}
		server.stop();
	}

	/** 清单的启动入口, 与桌面点图标一样 */
	private void launch() {
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		show(Robolectric.buildActivity(launcherClass(main), main).setup());
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> launcherClass(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private void doStep(String step) {
		String[] p = step.split("\\s+", 3);
		Activity top = top();
		if (p[0].equals("restart")) {
			for (Activity a : stack) {
				a.finish();
				controllers.get(a).pause().stop().destroy();
			}
			stack.clear();
			controllers.clear();
			launch();
		} else if (p[0].equals("click")) {
			View v = find(p.length > 2 ? p[1] + " " + p[2] : p[1]);
			// 列表里的一行: 按列表的条目点击; 文字所在的视图不响应点击时, 点它外面可点击的那一层 (如 GeneralButton)
			for (View row = v; row.getParent() instanceof View; row = (View) row.getParent()) {
				if (row.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) row.getParent();
					int position = list.getPositionForView(row);
					list.performItemClick(row, position, list.getItemIdAtPosition(position));
					return;
				}
			}
			while (!v.isClickable() && v.getParent() instanceof View) {
				v = (View) v.getParent();
			}
			v.performClick();
		} else if (p[0].equals("type")) {
			String text = p.length > 2 ? p[2] : "";
			if (text.startsWith("$sms:")) {
				text = server.lastSmsCode(text.substring(5));
			}
			((TextView) find(p[1])).setText(text);
		} else if (p[0].equals("swipe")) {
			swipeLeft(top.getWindow().getDecorView());
		} else if (p[0].equals("back")) {
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				d.dismiss();
			} else {
				top.onBackPressed();
			}
		}
	}

	/** 向左拖过整屏: 在第一个 ViewPager 上(没有时在根视图上)发出按下、移动、抬起 */
	private void swipeLeft(View root) {
		View target = findPager(root);
		target = target == null ? root : target;
		long t = SystemClock.uptimeMillis();
		float y = target.getHeight() / 2f;
		float w = target.getWidth();
		target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
		for (int i = 1; i <= 8; i++) {
			target.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
		}
		target.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
	}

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

	/** 先在打开的对话框里, 再在当前屏里, 按 id 名或显示的文字找视图 */
	private View find(String target) {
		Dialog d = ShadowDialog.getLatestDialog();
		List<View> roots = new ArrayList<View>();
		if (d != null && d.isShowing()) {
			roots.add(d.getWindow().getDecorView());
		}
		roots.add(top().getWindow().getDecorView());
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(target, "id",
				RuntimeEnvironment.getApplication().getPackageName());
		for (View root : roots) {
			View v = id != 0 ? root.findViewById(id) : findText(root, target);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		throw new IllegalArgumentException("no view " + target + " on " + top().getClass().getSimpleName());
	}

	private static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private Activity top() {
		return stack.get(stack.size() - 1);
	}

	/** 等服务器应答, 打开新启动的 Activity, 把结束的交回结果, 然后存下当前这一屏 */
	private void settle() {
		for (int round = 0; round < 50; round++) {
			idle();
			Activity top = top();
			// 应用启动的服务 (推送服务) 照常创建运行
			Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (service != null && service.getComponent() != null) {
				startService(service);
				continue;
			}
			Intent started = shadowOf(top).getNextStartedActivity();
			if (started != null && started.getComponent() != null) {
				Activity task = singleTaskInStack(started);
				if (task != null) {
					// singleTask: 栈里已有的实例收到 onNewIntent, 它上面的都关闭
					while (top() != task) {
						Activity above = stack.remove(stack.size() - 1);
						above.finish();
						controllers.remove(above).pause().stop().destroy();
					}
					controllers.get(task).newIntent(started);
					continue;
				}
				try {
					ActivityController<? extends Activity> next = Robolectric.buildActivity(launcherClass(started), started).setup();
					if (next.get().isFinishing()) {
						continue;
					}
					show(next);
				} catch (RuntimeException e) {
					System.out.println("  cannot open " + started.getComponent().getClassName() + ": " + e);
				}
				continue;
			}
			// 下面已结束的 Activity 不再留在栈里 (如导览打开首页后自己结束)
			for (int i = stack.size() - 2; i >= 0; i--) {
				if (stack.get(i).isFinishing()) {
					controllers.remove(stack.remove(i)).destroy();
				}
			}
			if (top.isFinishing() && stack.size() > 1) {
				stack.remove(stack.size() - 1);
				controllers.remove(top).pause().stop().destroy();
				Activity under = top();
				controllers.get(under).restart().start();
				shadowOf(under).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
				controllers.get(under).resume();
				continue;
			}
			if (round > 10) {
				break;
			}
			sleep(50);
		}
		if (ShadowToast.getLatestToast() != null) {
			View v = ShadowToast.getLatestToast().getView();
			View text = v == null ? null : v.findViewById(R.id.mytoast_text);
			System.out.println("  toast: " + (text != null ? ((TextView) text).getText() : ShadowToast.getTextOfLatestToast()));
		}
		shot();
	}

	@SuppressWarnings("unchecked")
	private void startService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(cls, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			System.out.println("  no service " + intent.getComponent().getClassName());
		}
	}

	private Activity singleTaskInStack(Intent intent) {
		try {
			ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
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
		if (!stack.isEmpty() && !top().isFinishing()) {
			controllers.get(top()).pause().stop();
		}
		controllers.put(controller.get(), controller);
		stack.add(controller.get());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 当前屏(和打开的对话框)画成 PNG, 打印屏上的文字 */
	private void shot() {
		Activity top = top();
		View root = top.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		root.draw(canvas);
		StringBuilder texts = new StringBuilder();
		collectTexts(root, texts);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			View dv = d.getWindow().getDecorView();
			canvas.drawColor(0x66000000);
			canvas.save();
			canvas.translate(Math.max(0, (w - dv.getWidth()) / 2f), Math.max(0, (h - dv.getHeight()) / 2f));
			dv.draw(canvas);
			canvas.restore();
			texts.append(" | dialog:");
			collectTexts(dv, texts);
		}
		String name = String.format("%02d-%s.png", ++shots, top.getClass().getSimpleName());
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.out.println("  screen " + top.getClass().getSimpleName() + " -> target/screens/" + name);
		System.out.println("  text:" + texts);
	}

	private static void collectTexts(View v, StringBuilder out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append(" [").append(((TextView) v).getText()).append(']');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectTexts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
