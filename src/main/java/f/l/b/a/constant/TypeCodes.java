/*
 * Type codes held as the strings "1" and "2", not as ints; the marker is not visible at runtime.
 */
package f.l.b.a.constant;

import f.l.b.a.annotation.ClassRetainedMarker;

@ClassRetainedMarker()
public interface TypeCodes {
    String TYPE_ONE = "1";

    String TYPE_TWO = "2";
}
