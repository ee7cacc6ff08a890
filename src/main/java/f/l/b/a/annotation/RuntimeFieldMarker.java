/*
 * Has the same shape as FieldMarker: it is kept at runtime, applies only to fields and has no
 * elements, so code reading it must ask for this exact type.
 */
package f.l.b.a.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface RuntimeFieldMarker {
}
