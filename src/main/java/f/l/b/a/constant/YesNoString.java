/*
 * The same y and n strings as YesNoBinary, so values from either compare equal.
 */
package f.l.b.a.constant;

public interface YesNoString {
    String YES_STRING = "y";

    String NO_STRING = "n";
}
