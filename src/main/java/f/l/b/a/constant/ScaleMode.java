/*
 * Two int scale modes, with values 1 and 2.
 */
package f.l.b.a.constant;

public interface ScaleMode {
    int SCALE_A = 1;

    int SCALE_B = 2;
}
