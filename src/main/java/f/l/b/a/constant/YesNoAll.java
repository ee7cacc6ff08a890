/*
 * Single-letter strings y, n and a; they share y and n with YesNoBinary.
 */
package f.l.b.a.constant;

public interface YesNoAll {
    String YES_ALL = "y";

    String NO_ALL = "n";

    String ALL = "a";
}
