/*
 * Runtime-retained field annotation giving a view id and an optional parent id, 0 by default, to
 * be read by reflection.
 */
package framework.utils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 不推荐使用
 */

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	int value();

    int parentId() default 0;
}
