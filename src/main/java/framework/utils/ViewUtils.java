/*
 * Injects views into an object's annotated fields and wires its annotated methods up as view
 * listeners, all by reflection. Both `inject` entry points lead into `injectObject`, which walks
 * the handler's class chain. Fields are resolved through `findView`. Methods whose annotations
 * carry `EventBase` go to `injectEvent`, which builds one dynamic proxy listener per annotation
 * and installs it on every listed view. Failures are logged per field or per annotation and are
 * never thrown to the caller.
 */
package framework.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.EventBase;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 注入工具:按@ViewInject把布局中的View赋给字段,按带@EventBase的事件注解(如@OnClick)为View设置监听器
 */
public class ViewUtils {

	private static final String TAG = "ViewUtils";

	private ViewUtils() {
	}

	/**
	 * 注入Activity,View从其内容布局中查找
	 */
	public static void inject(Activity activity) {
		// The decor view is the root, so the whole window is searched, including views outside the
		// content layout.
		injectObject(activity, activity.getWindow().getDecorView());
	}

	/**
	 * 注入任意对象(Fragment、Dialog、ViewHolder等),View从给定的view中查找
	 */
	public static void inject(Object handler, View view) {
		injectObject(handler, view);
	}

	private static void injectObject(Object handler, View root) {
		// 子类及其父类(android及java的类除外)中声明的字段和方法都参与注入
		for (Class<?> cls = handler.getClass(); cls != null && !isFrameworkClass(cls); cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				ViewInject viewInject = field.getAnnotation(ViewInject.class);
				if (viewInject == null) {
					continue;
				}
				View view = findView(root, viewInject.value(), viewInject.parentId());
				// If the view is not found, the field keeps whatever value it already had.
				if (view != null) {
					try {
						// This is needed for private fields, which are the usual case for injected
						// views.
						field.setAccessible(true);
						field.set(handler, view);
					} catch (Exception e) {
						Log.e(TAG, "注入字段失败:" + field.getName(), e);
					}
				}
			}
			for (Method method : cls.getDeclaredMethods()) {
				for (Annotation annotation : method.getDeclaredAnnotations()) {
					// The annotation's type is checked for the `EventBase` meta-annotation, and
					// annotations without it are ignored.
					EventBase eventBase = annotation.annotationType().getAnnotation(EventBase.class);
					if (eventBase != null) {
						injectEvent(handler, root, method, annotation, eventBase);
					}
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> cls) {
		String name = cls.getName();
		return name.startsWith("android.") || name.startsWith("java.");
	}

	private static View findView(View root, int id, int parentId) {
		View parent = root;
		// parentId为0表示未指定父View
		if (parentId != 0) {
			// Searching inside the parent limits the match to that subtree, so the same id in
			// different containers can be told apart.
			parent = root.findViewById(parentId);
			if (parent == null) {
				return null;
			}
		}
		return parent.findViewById(id);
	}

	/**
	 * 事件注解的value为View id数组,parentId为对应的父View id数组
	 */
	private static void injectEvent(final Object handler, View root, final Method method,
			Annotation annotation, EventBase eventBase) {
		try {
			// `value` and `parentId` are read reflectively because every event annotation is its
			// own type. A type lacking either member throws, and the catch below logs it.
			int[] ids = (int[]) annotation.annotationType().getMethod("value").invoke(annotation);
			int[] parentIds = (int[]) annotation.annotationType().getMethod("parentId").invoke(annotation);
			method.setAccessible(true);
			final String callbackName = eventBase.methodName();
			Object listener = Proxy.newProxyInstance(eventBase.listenerType().getClassLoader(),
					new Class<?>[] { eventBase.listenerType() }, new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
							// Object methods such as equals, hashCode and toString are answered by
							// this InvocationHandler instead of reaching the annotated method.
							if (m.getDeclaringClass() == Object.class) {
								return m.invoke(this, args);
							}
							if (!callbackName.equals(m.getName())) {
								// Listener methods other than the named callback return null and
								// do nothing.
								return null;
							}
							// 被注解的方法可以带View参数,也可以不带参数
							return method.getParameterTypes().length == 0
									? method.invoke(handler) : method.invoke(handler, args);
						}
					});
			for (int i = 0; i < ids.length; i++) {
				// A shorter parentIds array is padded with 0. For example, ids {a,b,c} with
				// parentIds {p} search a inside p, and b and c from the root.
				int parentId = i < parentIds.length ? parentIds[i] : 0;
				View view = findView(root, ids[i], parentId);
				if (view != null) {
					// `getMethod` looks the setter up on the view's runtime class, taking the
					// parameter type exactly as `listenerType`.
					Method setter = view.getClass().getMethod(eventBase.listenerSetter(), eventBase.listenerType());
					setter.invoke(view, listener);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "注入事件失败:" + method.getName(), e);
		}
	}
}
