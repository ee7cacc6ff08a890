/*
 * Abstract key-value store for strings, with factory methods that return a SharedPrefsStorage
 * already opened on the given storage name.
 */
package ad.sdk.adapter;

import android.content.Context;

public abstract class PrefStore {
    /**
     * Create a store with the specified context and storage name.
     */
    public static PrefStore create(Context ctx, String storage) {
        return createWithSize(ctx, storage, 4096);
    }

    public static PrefStore createWithSize(Context ctx, String storage, int size) {
        if (4096 == size) {
            // open runs before the store is returned, so callers can use put, get, contains and
            // remove at once; the size argument does not change which type is built.
            PrefStore store = new SharedPrefsStorage(ctx);
            store.open(storage);
            return store;
        } else {
            PrefStore store = new SharedPrefsStorage(ctx);
            store.open(storage);
            return store;
        }
    }

    public abstract void open(String storage);
    public abstract void put(String key, String value);
    public abstract String get(String key, String defaultValue);
    public abstract boolean contains(String key);
    public abstract boolean remove(String key);

}
