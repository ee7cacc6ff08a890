/*
 * The single-letter strings n and y, compared as exact lowercase strings.
 */
package f.l.b.a.constant;

public interface YesNoBinary {
    String NO_BINARY = "n";

    String YES_BINARY = "y";
}
