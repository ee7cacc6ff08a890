/*
 * Parameter bag with two stores: a JSONObject for serialisable values and a HashMap for arbitrary
 * objects. The put methods write into the JSON and return this so calls can be chained. putInt and
 * mergeJson store text, so the typed getters parse strings back. Each getter falls back to its
 * default when the key is missing, when the value is the sentinel "-1", or when parsing fails.
 */
package app.util;

import ad.listener.JsonAppendable;
import common.log.Logger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParams implements JsonAppendable {
    public final JSONObject json = new JSONObject();
    public final HashMap<String, Object> extras = new HashMap<>();
    public static final String TAG = "PATAG";


    /**
     * Goes through mergeJson, so every value copied from the other appender arrives here as a
     * string.
     */
    public JsonAppendable mergeAppender(JsonAppendable appendable) {
        JSONObject json = appendable.getJSONAppender();
        return mergeJson(json);
    }

    public JsonAppendable putInt(String key, int value) {
        // Stored as text, not a number: putInt("n", 5) puts "5" into the JSON.
        return putString(key, String.valueOf(value));
    }

    public JsonAppendable putLong(String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return this;
    }

    /**
     * Extras stay outside the JSON, so getJSONAppender and merges never include them.
     */
    public JsonAppendable putExtra(String key, Object value) {
        extras.put(key, value);
        return this;
    }

    public JsonAppendable putString(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return this;
    }

    public JsonAppendable putArray(String key, JSONArray value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return this;
    }

    public JsonAppendable putBoolean(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
        }
        return this;
    }

    @Override
    public JSONObject getJSONAppender() {
        // Returns the live object, so a caller's edits change this instance.
        return json;
    }

    public JsonAppendable mergeJson(JSONObject jsonParams) {
        // A null argument leaves this unchanged and still returns this.
        if (jsonParams != null) {
            Iterator<String> iterator = jsonParams.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                try {
                    // getString turns numbers, booleans and nested objects into text, so merged
                    // values are stored as strings and replace any existing value under the same
                    // key.
                    String value = jsonParams.getString(key);
                    json.put(key, value);
                } catch (JSONException e) {
                    Logger.e(TAG, "ERR %s", e);
                }
            }
        }
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue){
        // A key held only in extras passes this test, but getString then falls back to "-1", so
        // defaultValue is returned.
        if (contains(key)){
            String value = getString(key, "-1");
            if ("-1".equals(value)){
                return defaultValue;
            }

            boolean result;
            try {
                // Boolean.valueOf never throws. Only "true", in any letter case, gives true, so
                // "yes" gives false rather than defaultValue.
                result = Boolean.valueOf(value);
            } catch (Exception e){
                result = defaultValue;
            }

            return result;
        } else {
            return defaultValue;
        }
    }

    public int getInt(String key, int defaultValue) {
        if (contains(key)) {
            String value = getString(key, "-1");
            // A real -1 cannot be told apart from the sentinel: putInt("n", -1) followed by
            // getInt("n", 7) returns 7.
            if ("-1".equals(value)) {
                return defaultValue;
            }

            int result;
            try {
                // Text such as "3.5", or a value outside the int range, fails to parse and gives
                // defaultValue.
                result = Integer.parseInt(value);
            } catch (Exception e) {
                result = defaultValue;
            }

            return result;
        } else {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        if (contains(key)) {
            String value = getString(key, "-1");
            if ("-1".equals(value)) {
                return defaultValue;
            }

            long result;
            try {
                // Decimal text such as "12" becomes 12L. A value written with putLong reads back
                // through the same string conversion.
                result = Long.valueOf(value);
            } catch (Exception e) {
                result = defaultValue;
            }

            return result;
        } else {
            return defaultValue;
        }
    }

    public <T> T getExtra(String key) {
        // The cast is unchecked, so a wrong T only fails at the caller's assignment. A missing key
        // returns null.
        return (T) extras.get(key);
    }

    public String getString(String key, String defaultValue) {
        try {
            // org.json throws for a missing key. That is logged as an error before the default is
            // returned.
            return json.getString(key);
        } catch (JSONException e) {
            Logger.e(TAG, "ERR %s", e);
            return defaultValue;
        }
    }

    public boolean contains(String key) {
        if (json.has(key) || extras.containsKey(key)) {
            return true;
        }
        return false;
    }

    public void remove(String key) {
        // Clears the key from both stores. A key present in neither is a no-op.
        json.remove(key);
        if (extras.containsKey(key)) {
            extras.remove(key);
        }
    }
}
