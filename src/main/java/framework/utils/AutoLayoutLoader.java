/*
 * Sets an activity's content view from a layout found by naming convention. It strips the Activity
 * suffix, lowercases the rest and prefixes act_, then looks up that layout resource. When no such
 * layout exists, the activity is left untouched.
 */
package framework.utils;

import android.app.Activity;

import java.util.Locale;

/**
 * 按Activity类名自动加载布局:XxxActivity 对应布局 act_xxx(全小写),
 * 如 HomeActivity → act_home、ShowCaseActivity → act_showcase;没有对应布局时不加载
 */
public class AutoLayoutLoader {

	private static final String ACTIVITY_SUFFIX = "Activity";
	private static final String LAYOUT_PREFIX = "act_";

	private static AutoLayoutLoader instance;

	private AutoLayoutLoader() {
	}

	/**
	 * Created lazily; synchronized so concurrent first calls share one instance.
	 */
	public static synchronized AutoLayoutLoader getInstance() {
		if (instance == null) {
			instance = new AutoLayoutLoader();
		}
		return instance;
	}

	public void initActivity(Class<?> activityClass, Activity activity) {
		// For example, OrderListActivity becomes OrderList and then act_orderlist. A name without
		// the suffix is used whole.
		String name = activityClass.getSimpleName();
		if (name.endsWith(ACTIVITY_SUFFIX)) {
			name = name.substring(0, name.length() - ACTIVITY_SUFFIX.length());
		}
		int layoutId = activity.getResources().getIdentifier(LAYOUT_PREFIX + name.toLowerCase(Locale.US),
				"layout", activity.getPackageName());
		// getIdentifier returns 0 when no layout matches, so that case skips setContentView.
		if (layoutId != 0) {
			activity.setContentView(layoutId);
		}
	}
}
