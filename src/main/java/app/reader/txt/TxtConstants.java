/*
 * Source-kind codes for TxtParser.parseSource, plus a spacing default.
 */
package app.reader.txt;

public class TxtConstants {

    public static final byte SOURCE_FILE = 0;
    public static final byte SOURCE_STRING = 1;

    public static final int DEFAULT_SPACING = 22;

}
