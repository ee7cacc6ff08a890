/*
 * Holds copies of a Bundle and a map; getInt reads only the bundle, while containsKey is true if
 * either one has the key.
 */
package ad.sdk.adapter;

import android.os.Bundle;

import java.util.LinkedHashMap;

public class ExtraBundle {
    public final Bundle bundle = new Bundle();

    public final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public ExtraBundle(Bundle bundle, LinkedHashMap<String, Object> map) {
        // Entries are copied, so later changes to the arguments do not show here.
        this.bundle.putAll(bundle);
        this.map.putAll(map);
    }

    public int getInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    public boolean containsKey(String key) {
        return bundle.containsKey(key) || map.containsKey(key);
    }
}
