/*
 * Four int error types with values 4, 5, 7 and 8; the gap at 6 means they are not a contiguous
 * range.
 */
package f.l.b.a.constant;

public interface ErrorType {
    int ERROR_TYPE_A = 4;

    int ERROR_TYPE_B = 5;

    int ERROR_TYPE_C = 7;

    int ERROR_TYPE_D = 8;
}
