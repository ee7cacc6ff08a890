/*
 * Bounds an error code range; the low value of -100 is below the high value of -38.
 */
package f.l.b.a.constant;

public interface ErrorRange {
    int ERROR_CODE_LOW = -100;

    int ERROR_CODE_HIGH = -38;
}
