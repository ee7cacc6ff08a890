/*
 * Stores on/off ad flags per key in the private "hd_ad" preferences file, plus a second "auto"
 * flag per key under a suffixed key. Every accessor goes through the lazily cached prefs handle.
 * Both readers treat a missing entry, or any exception thrown while reading, as enabled.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.synolor.reader.ReaderApp;

public class AdPrefs {
    public static final String AD_PREFS_NAME = "hd_ad";
    public static final byte FLAG_ENABLED = 1;
    public static final byte FLAG_AUTO = 1;
    public static SharedPreferences prefs;

    public static SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = ReaderApp.getInstance().getSharedPreferences(AD_PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Builds the companion key for the auto flag, so "k" becomes "k_auto" and both flags for one
     * key sit side by side in the same file.
     */
    public static String autoKey(String key) {
        return String.format("%s_auto", key);
    }

    public static boolean isEnabled(String key) {
        try {
            return getPrefs().getBoolean(key, true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Only the byte value 1, which is what FLAG_ENABLED and FLAG_AUTO hold, stores true; 0 or any
     * other byte stores false.
     */
    public static void setEnabled(String key, byte enable) {
        try {
            getPrefs().edit().putBoolean(key, 1 == enable).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAutoEnabled(String key) {
        try {
            return getPrefs().getBoolean(autoKey(key), true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static void setAutoEnabled(String key, byte enable) {
        try {
            getPrefs().edit().putBoolean(autoKey(key), 1 == enable).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
