/*
 * Three int split types, with values 1 through 3.
 */
package f.l.b.a.constant;

public interface SplitType {
    int SPLIT_A = 1;

    int SPLIT_B = 2;

    int SPLIT_C = 3;
}
