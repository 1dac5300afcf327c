/*
 * Runtime-retained method annotation listing view ids and parent ids, default {0}; its EventBase
 * ties it to View.OnClickListener, setOnClickListener and onClick.
 */
package framework.utils.view.annotation.event;

import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 不推荐使用
 */

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
@EventBase(listenerType = View.OnClickListener.class, listenerSetter = "setOnClickListener", methodName = "onClick")
public @interface OnClick {
	int[] value();
	int[] parentId() default 0;
}
