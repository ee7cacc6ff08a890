/*
 * Two int layout modes, with values 1 and 2.
 */
package f.l.b.a.constant;

public interface LayoutMode {
    int LAYOUT_A = 1;

    int LAYOUT_B = 2;
}
