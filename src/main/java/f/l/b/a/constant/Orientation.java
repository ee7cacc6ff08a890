/*
 * Three orientation ints declared out of value order; note that ORIENTATION_A is 2, not 1.
 */
package f.l.b.a.constant;

public interface Orientation {
    int ORIENTATION_A = 2;

    int ORIENTATION_B = 1;

    int ORIENTATION_C = 3;
}
