/*
 * Holds zero and one, each as an int and as a matching string.
 */
package f.l.b.a.constant;

public interface BinaryChoice {
    int ZERO_INT = 0;

    int ONE_INT = 1;

    String ZERO_STR = "0";

    String ONE_STR = "1";
}
