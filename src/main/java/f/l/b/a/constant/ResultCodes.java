/*
 * Int result codes: success is 1, error is -2, and the other outcomes run from 2 to 5; none of
 * them is zero.
 */
package f.l.b.a.constant;

public interface ResultCodes {
    int RESULT_ERROR = -2;

    int RESULT_SUCCESS = 1;

    int RESULT_RETRY = 2;

    int RESULT_TIMEOUT = 3;

    int RESULT_CANCEL = 4;

    int RESULT_SKIP = 5;
}
