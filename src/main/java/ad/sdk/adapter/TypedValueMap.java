/*
 * Wraps a map from arbitrary keys to string and primitive values. Each primitive is stored as a
 * one-element array of its type and each string as is. Getters return the stored value only when
 * its type matches what they ask for. A missing key, another type or an empty array yields the
 * default.
 */
package ad.sdk.adapter;

import java.util.HashMap;
import java.util.Map;

public class TypedValueMap {

    public Map<Object, Object> values;

    /**
     * The given map is used directly, not copied, so puts show up in the caller's map; a null map
     * is replaced by a fresh HashMap.
     */
    public TypedValueMap(Map<Object, Object> values) {
        this.values = values;
        if (values == null) {
            this.values = new HashMap<>();
        }
    }

    public String getString(Object key) {
        Object value = values.get(key);

        if (value != null && value instanceof String) {
            return (String) value;
        } else {
            return null;
        }
    }

    public String getStringOrDefault(Object key, String def) {
        Object value = values.get(key);

        if (value != null && value instanceof String) {
            return (String) value;
        } else {
            return def;
        }
    }

    public void putDouble(Object key, double value) {
        values.put(key, new double[]{value});
    }

    public void putInt(Object key, int value) {
        values.put(key, new int[]{value});
    }

    public void putLong(Object key, long value) {
        values.put(key, new long[]{value});
    }

    public void putBoolean(Object key, boolean value) {
        values.put(key, new boolean[]{value});
    }

    /**
     * Only a double[] value yields a number. For example, after putInt("n", 7),
     * getDoubleOrDefault("n", 1.5) returns 1.5, not 7.
     */
    public double getDoubleOrDefault(Object key, double def) {
        Object value = values.get(key);

        if (value != null && value instanceof double[]) {
            try {
                return ((double[]) value)[0];
            } catch (Exception e) {
            }
            try {
                if (value instanceof int[]) {
                    return ((int[]) value)[0];
                } else if (value instanceof long[]) {
                    return ((long[]) value)[0];
                }
            } catch (Exception e) {
            }
        }

        return def;
    }

    public int getInt(Object key) {
        // Gives 0 for a missing or non-int key, so a stored 0 cannot be told apart from a missing
        // one here.
        return getIntOrDefault(key, 0);
    }

    public int getIntOrDefault(Object key, int def) {
        Object value = values.get(key);

        if (value != null && value instanceof int[]) {
            // The catch covers an empty int[] placed in the map from outside, which then yields
            // def.
            try {
                return ((int[]) value)[0];
            } catch (Exception e) {
            }
        }

        return def;
    }

    public void putString(Object key, String value) {
        values.put(key, value);
    }

    public boolean getBooleanOrDefault(Object key, boolean defaultValue) {
        Object value = values.get(key);

        if (value != null && value instanceof boolean[]) {
            try {
                return ((boolean[]) value)[0];
            } catch (Exception e) {
            }
        }

        return defaultValue;
    }

    public double getDouble(Object key) {
        return getDoubleOrDefault(key, 0);
    }
}
