/*
 * Shared constants for page size, an invalid-id marker and single or multiple mode.
 */
package app.constants;

public class AppConstants {

    public static final int PAGE_SIZE = 50;
    public static final int INVALID_ID = -1;

    public static final byte MODE_SINGLE = 1;
    public static final byte MODE_MULTI = 2;
}
