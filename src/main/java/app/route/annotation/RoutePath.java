/*
 * Runtime-visible class annotation giving a route path, empty by default, and optional alternate
 * paths, empty by default.
 */
package app.route.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 路由注解, 标注在类上, 指定路由路径及备用路径
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface RoutePath {
    String path() default "";//指定路径
    String[] alternate() default {};//备用路径
}
