/*
 * Int media modes: 0 stands for none, and 1 and 2 are the two modes.
 */
package f.l.b.a.constant;

public interface MediaMode {
    int MODE_NONE = 0;

    int MODE_FIRST = 1;

    int MODE_SECOND = 2;
}
