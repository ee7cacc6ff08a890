/*
 * Marker annotation recorded in class files but not kept at runtime, so reflection cannot see it.
 */
package f.l.b.a.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface ClassRetainedMarker {}
