/*
 * Keeps one lazily created instance that opens the SharedPreferences file named by PREF_NAME
 * through the ReaderApp context, so ReaderApp.getInstance() must already return a context on the
 * first getInstance call. Getters read straight from prefs with the caller's default. Each put
 * stages its value on the one shared editor and then calls apply(), which writes asynchronously.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.synolor.reader.ReaderApp;

public class ReaderPrefStore {
    public static final String PREF_NAME = "pref_reader_core";
    /**
     * Created once in the constructor and reused by every put; each apply() commits whatever is
     * staged on it at that moment.
     */
    public SharedPreferences.Editor editor;
    public static volatile ReaderPrefStore instance;
    public android.content.SharedPreferences prefs;


    public ReaderPrefStore() {
        prefs = ReaderApp.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_MULTI_PROCESS);
        editor = prefs.edit();
    }

    public static ReaderPrefStore getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two racing threads from both constructing; volatile makes the finished
        // object visible.
        if (instance == null) {
            synchronized (ReaderPrefStore.class) {
                if (instance == null) {
                    instance = new ReaderPrefStore();
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defVal) {
        return prefs.getBoolean(key, defVal);
    }

    public int getInt(String key, int defVal) {
        return prefs.getInt(key, defVal);
    }

    public long getLong(String key, long defVal) {
        return prefs.getLong(key, defVal);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();

    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public String getString(String key, String defVal) {
        return prefs.getString(key, defVal);
    }

}
