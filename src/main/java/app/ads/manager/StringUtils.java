package app.ads.manager;

import android.text.TextUtils;

/**
 * <p>Title: StringUtils.java</p>
 */
public class StringUtils{

    /**
     * Checks if a String is whitespace, empty (""), null or the text "null" (ignoring case).
     *
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank("")        = true
     * StringUtils.isBlank(" ")       = true
     * StringUtils.isBlank("null")    = true
     * StringUtils.isBlank("bob")     = false
     * StringUtils.isBlank("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is null, empty, whitespace or "null"
     */
    public static boolean isBlank(String str) {

        // trim strips only characters up to U+0020, so a non-breaking space is not blank. " NULL "
        // counts as blank. The isEmpty check runs first, so null never reaches trim.
        return TextUtils.isEmpty(str) || "".equals(str.trim()) || "null".equalsIgnoreCase(str.trim());
    }
}
