/*
 * Wraps one SharedPreferences file named by the AdSettings prefix and a tag, with a lazily built
 * default instance. Every read and write looks the file up again through the app context. Writes
 * are EditAction objects, and each action shown here returns false, so put and remove apply
 * asynchronously.
 */
package ad.sdk.adapter;

import android.content.Context;

import android.content.SharedPreferences;

import app.ads.manager.DeviceUtils2;

public class SharedPrefs {
    /**
     * volatile lets the unsynchronized first check see a fully built instance.
     */
    public static volatile SharedPrefs instance;

    public SharedPrefs(String tag) {
        // For example, prefix ads and tag default give the file ads_default.
        fileName = AdSettings.getPrefix() + "_" + tag;
    }

    public static SharedPrefs getInstance() {
        if (instance == null) {
            synchronized (SharedPrefs.class) {
                // Checked again under the lock, so two racing first calls build only one instance.
                if (instance == null) {
                    instance = new SharedPrefs("default");
                }
            }
        }
        return instance;
    }

    public String fileName;

    public long getLong(String key, long value) {
        // Returns the given default when the key is missing; a key stored with another type makes
        // SharedPreferences throw ClassCastException.
        return getPreferences().getLong(key, value);
    }

    public SharedPreferences getPreferences() {
        // The file is looked up on every call through DeviceUtils2.getAppContext(), which must be set
        // before any access. Mode 0 opens it as private.
        return DeviceUtils2.getAppContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String getString(String key, String value) {
        return getPreferences().getString(key, value);
    }

    // Commits synchronously when the action asks for it, otherwise applies asynchronously
    public void edit(EditAction action) {
        SharedPreferences.Editor edit = getPreferences().edit();
        if (action.apply(edit)) edit.commit();
        else edit.apply();
    }

    public void remove(String key) {
        edit(new RemoveEdit(this, key));
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public class RemoveEdit implements EditAction {
        public final String key;

        public RemoveEdit(SharedPrefs prefs, String key) {
            this.key = key;
        }

        @Override
        public boolean apply(SharedPreferences.Editor editor) {
            editor.remove(key);
            return false;
        }
    }

    /**
     * Overwrites any earlier value of the key, whatever its type.
     */
    public void putLong(String key, long value) {
        edit(new PutLongEdit(this, key, value));
    }

    public class PutLongEdit implements EditAction {
        public final String key;
        public final long value;

        public PutLongEdit(SharedPrefs prefs, String key, long value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean apply(SharedPreferences.Editor editor) {
            editor.putLong(key, value);
            return false;
        }
    }

    public void putString(String key, String value) {
        edit(new PutStringEdit(this, key, value));
    }

    public class PutStringEdit implements EditAction {
        public final String key;
        public final String value;

        public PutStringEdit(SharedPrefs prefs, String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public boolean apply(SharedPreferences.Editor editor) {
            editor.putString(key, value);
            return false;
        }
    }

    public interface EditAction {
        boolean apply(SharedPreferences.Editor editor);
    }
}
