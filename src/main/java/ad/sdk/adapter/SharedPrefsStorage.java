/*
 * Implements PrefStore's string key-value calls on Android SharedPreferences, fetching the named
 * preferences file from the context on every call. open() only switches which file later calls
 * use. commitMode decides whether put writes synchronously or in the background.
 */
package ad.sdk.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStorage extends PrefStore {

    public Context context;

    public String prefsName = "exampledev.DATA_PROVIDER";

    /**
     * 2 selects apply(); 1 and any other value select commit(), which blocks until the write
     * finishes.
     */
    public int commitMode = 1;

    public SharedPrefsStorage(Context context) {
        this.context = context;
    }

    private void commitEditor(SharedPreferences.Editor editor) {
        switch (this.commitMode) {
            case 1:
                editor.commit();
                break;
            case 2:
                editor.apply();
                break;
            default:
                editor.commit();
        }
    }

    @Override
    public void open(String databaseName) {
        // Does no I/O and takes effect from the next call.
        this.prefsName = databaseName;
    }

    @Override
    public void put(String key, String value) {
        SharedPreferences p = getPreferences();
        SharedPreferences.Editor editor = p.edit();
        editor.putString(key, value);
        commitEditor(editor);
    }

    @Override
    public String get(String key, String defaultValue) {
        SharedPreferences p = getPreferences();
        return p.getString(key, defaultValue);
    }

    @Override
    public boolean contains(String key) {
        SharedPreferences p = getPreferences();
        return p.contains(key);
    }

    @Override
    public boolean remove(String key) {
        SharedPreferences p = getPreferences();
        // Always commits synchronously whatever commitMode is, and returns whether the write
        // succeeded.
        return p.edit().remove(key).commit();
    }

    /**
     * Needs a non-null context; the file name is read at each call, so it follows the latest
     * open().
     */
    public SharedPreferences getPreferences() {
        return this.context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
    }
}
