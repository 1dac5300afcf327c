/*
 * A meta-annotation that `ViewUtils` reads at runtime. Any event annotation it marks must also
 * declare int[] `value` and int[] `parentId` members.
 */
package framework.utils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 事件注解的注解:说明事件的监听器类型、设置监听器的方法名及监听器中被回调的方法名,
 * ViewUtils据此为被注解的方法生成监听器
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.ANNOTATION_TYPE)
public @interface EventBase {
	Class<?> listenerType();

	String listenerSetter();

	String methodName();
}
