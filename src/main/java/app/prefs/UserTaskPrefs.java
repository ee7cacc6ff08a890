/*
 * Stores task and sign-in state in its own private SharedPreferences file, held by a single
 * instance built the first time getInstance touches the nested holder class. Every accessor copies
 * prefs into a local and checks it for null before use. When prefs is null, reads fall back, and
 * writes and clear() return without effect. Only the auto-sign time has typed public wrappers;
 * other values go through the public boolean and string methods.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.synolor.reader.ReaderApp;

public class UserTaskPrefs {
    public static final String KEY_AUTO_SIGN_TIME = "pref_key_auto_sign_time";
    public static final String KEY_TASK_ADD_SHELF = "key_welfare_task_add_shelf";
    public static final String KEY_TASK_APP_COMMENT = "key_welfare_task_app_comment";
    public static final String KEY_TASK_MESSAGE = "key_welfare_task_message";
    public static final String KEY_TASK_MODIFY_READ_SETTING = "key_welfare_task_modify_read_setting";
    public static final String KEY_TASK_SHARE_APP = "key_welfare_task_share_app";
    public static final String USER_TASK_PREF = "user_task_pref";
    /**
     * Initialized during construction, so the ReaderApp application instance must exist when
     * getInstance is first called.
     */
    public SharedPreferences prefs = ReaderApp.getInstance().getSharedPreferences(USER_TASK_PREF, Context.MODE_PRIVATE);

    /**
     * The JVM initializes this class, and so constructs INSTANCE, only on first access and
     * thread-safely, which gives lazy creation without explicit locking.
     */
    public static class InstanceHolder {
        public static final UserTaskPrefs INSTANCE = new UserTaskPrefs();

        public static UserTaskPrefs getInstance() {
            return INSTANCE;
        }
    }

    private int getInt(String key, int defValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // Returns defValue when prefs is null, unlike getBoolean and getString, which return fixed
        // values in that case.
        return sharedPreferences==null?defValue:sharedPreferences.getInt(key, defValue);
    }

    public static UserTaskPrefs getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * defaultValue is unboxed, so callers must not pass null.
     */
    private float getFloat(String key, Float defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // With prefs null, this returns defaultValue unboxed, without touching storage.
        return sharedPreferences==null?defaultValue:sharedPreferences.getFloat(key, defaultValue);
    }

    private long getLong(String key, Long defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // Same rule as getFloat: a null defaultValue cannot be unboxed.
        return sharedPreferences==null?defaultValue:sharedPreferences.getLong(key, defaultValue);
    }

    private void putFloat(String key, float value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
         return;
         }
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    private void putInt(String key, int value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
         return;
         }
        sharedPreferences.edit().putInt(key, value).apply();
    }

    private void putLong(String key, long value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
         return;
         }
        sharedPreferences.edit().putLong(key, value).apply();
    }

    /**
     * Removes every key in the file, including the auto-sign time, so getAutoSignTime returns 0
     * afterwards.
     */
    public void clear() {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
         return;
         }
        sharedPreferences.edit().clear().apply();
    }

    public boolean contains(String key) {
        SharedPreferences sharedPreferences = this.prefs;
        return sharedPreferences==null?false:sharedPreferences.contains(key);
    }

    public long getAutoSignTime() {
        // Returns 0L when no auto-sign time was saved or after clear().
        return getLong(KEY_AUTO_SIGN_TIME, 0L);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // With prefs null this yields false, even when the caller passed true as defaultValue.
        return sharedPreferences==null?false:sharedPreferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defValue) {
        SharedPreferences sharedPreferences = this.prefs;
        // With prefs null this yields "" instead of defValue, so a caller passing null can still
        // receive a non-null string.
        return sharedPreferences==null?"":sharedPreferences.getString(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
         return;
         }
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
         return;
         }
        sharedPreferences.edit().putString(key, value).apply();
    }

    public void setAutoSignTime(long autoSignTime) {
        // Stores the caller's value as given, with no check that it is a plausible time.
        putLong(KEY_AUTO_SIGN_TIME, autoSignTime);
    }

}
