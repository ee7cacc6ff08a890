/*
 * Wraps the "common_pref" preferences file behind one lazily created instance reached through
 * getInstance. It exposes typed get and put helpers, and every write uses apply. Each of these
 * helpers first checks the prefs field and returns early, or returns a fallback, when it is null.
 * The share setting is built on getString and putString and reads as an empty string when unset.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.synolor.reader.ReaderApp;

public class CommonPrefs {

    public static final String COMMON_PREFS_NAME = "common_pref";
    public SharedPreferences prefs;

    private CommonPrefs() {
        prefs = ReaderApp.getInstance().getSharedPreferences(COMMON_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Class initialization of this holder runs once, on the first getInstance call, so the
     * constructor and its ReaderApp lookup run at most once and not before the instance is first
     * requested.
     */
    public static class InstanceHolder {
        public static final CommonPrefs INSTANCE = new CommonPrefs();

        public static CommonPrefs getInstance() {
            return INSTANCE;
        }
    }

    public static CommonPrefs getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Removes every key in this file in one edit, including the share setting.
     */
    public void clearAll() {
        if (null == prefs) {
            return;
        }
        prefs.edit().clear().apply();
    }

    public boolean contains(String key) {
        if (null == prefs) {
            return false;
        }
        return prefs.contains(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (null == prefs) {
            return false;
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        if (null == prefs) {
            return "";
        }
        return prefs.getString(key, defaultValue);
    }

    private int getInt(String key, int defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        return prefs.getInt(key, defaultValue);
    }

    private long getLong(String key, Long defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        return prefs.getLong(key, defaultValue);
    }

    private float getFloat(String key, Float defaultValue) {
        if (null == prefs) {
            return defaultValue;
        }
        return prefs.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        if (null == prefs) {
            return;
        }
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a
     * following getString already sees the new value.
     */
    public void putString(String key, String value) {
        if (null == prefs) {
            return;
        }
        prefs.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        if (null == prefs) {
            return;
        }
        prefs.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        if (null == prefs) {
            return;
        }
        prefs.edit().putLong(key, value).apply();
    }

    private void putFloat(String key, float value) {
        if (null == prefs) {
            return;
        }
        prefs.edit().putFloat(key, value).apply();
    }

    /**
     * 分享后做什么
     */
    public static final String SHARE_WHAT_PREF = "pref_key_share_what";

    /**
     * An empty string comes back when nothing has been stored, because that is the default passed
     * to getString.
     */
    public String getShareWhat() {
        return getString(SHARE_WHAT_PREF, "");
    }

    public void setShareWhat(String shareWhat) {
        putString(SHARE_WHAT_PREF, shareWhat);
    }
}
