/*
 * Runtime-retained type qualifier whose only element, when, defaults to ALWAYS.
 */
package g.a;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.annotation.meta.When;

import javax.annotation.meta.TypeQualifier;

/**
 * 带 when 属性的类型限定注解
 */
@TypeQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface l {
    When when() default When.ALWAYS;
}
