/*
 * Adds typed field readers on top of ResponseParser for subclasses that decode org.json objects
 * and arrays. Every string-based reader goes through getString, which turns any value whose text
 * is "null", in any letter case, into an empty string. The int, long and float readers then return
 * -1 for an empty string. As a result, a stored -1, a JSON null and, for objects, a missing key
 * all look the same to callers.
 */
package app.http.response2;

import android.text.TextUtils;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponseParser<T extends AdBaseBean, D> extends ResponseParser<T, D> {

    public boolean getBoolean(JSONArray jsonArray, int index) throws JSONException {
        return jsonArray.getBoolean(index);
    }

    public float getFloat(JSONArray jsonArray, int index) throws JSONException {
        String obj = getString(jsonArray, index);
        // Unlike getInt and getLong, text that is not a number is caught here, so "abc" gives -1
        // instead of an exception.
        float b = -1;
        if (!TextUtils.isEmpty(obj)) {
            try {
                b = Float.parseFloat(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    public int getInt(JSONArray jsonArray, int index) throws JSONException {
        String obj = getString(jsonArray, index);
        int i = -1;
        // Integer.parseInt throws NumberFormatException for text such as "1.5" or "abc". It is
        // unchecked and not caught, so it reaches the caller despite the JSONException signature.
        if (!TextUtils.isEmpty(obj)) {
            i = Integer.parseInt(obj);
        }
        return i;
    }

    public JSONArray getJsonArray(JSONArray jsonArray, int index) throws JSONException {
        if (jsonArray == null) {
            throw new JSONException("JSONArray is null");
        }
        return jsonArray.getJSONArray(index);
    }

    public JSONObject getJsonObject(JSONArray jsonArray, int index) throws JSONException {
        if (jsonArray == null) {
            throw new JSONException("JSONArray is null");
        }
        return jsonArray.getJSONObject(index);
    }

    public long getLong(JSONArray jsonArray, int index) throws JSONException {
        String obj = getString(jsonArray, index);
        long l = -1;
        if (!TextUtils.isEmpty(obj)) {
            l = Long.parseLong(obj);
        }
        return l;
    }

    public String getString(JSONArray jsonArray, int index) throws JSONException {
        // JSONArray.getString throws JSONException when the index is out of range.
        String str = jsonArray.getString(index);
        if (("null".equalsIgnoreCase(str))) {
            str = "";
        }
        return str;
    }

    public boolean getBoolean(JSONObject jsonObj, String key) throws JSONException {
        // Unlike the string-based readers, a missing key throws JSONException here.
        return jsonObj.getBoolean(key);
    }

    public float getFloat(JSONObject jsonObj, String key) throws JSONException {
        String obj = getString(jsonObj, key);
        float f = -1;
        if (!TextUtils.isEmpty(obj)) {
            try {
                f = Float.parseFloat(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return f;
    }

    public int getInt(JSONObject jsonObj, String key) throws JSONException {
        String obj = getString(jsonObj, key);
        int i = -1;
        if (!TextUtils.isEmpty(obj)) {
            i = Integer.parseInt(obj);
        }
        return i;
    }

    public JSONArray getJsonArray(JSONObject jsonObj, String key) throws JSONException {
        // A null object is reported as a JSONException. A missing key or a non-array value still
        // throws JSONException from getJSONArray.
        if (jsonObj == null) {
            throw new JSONException("JSONObject is null");
        }
        return jsonObj.getJSONArray(key);
    }

    public JSONObject getJsonObject(JSONObject jsonObj, String key) throws JSONException {
        if (jsonObj == null) {
            throw new JSONException("JSONObject is null");
        }
        return jsonObj.getJSONObject(key);
    }

    public long getLong(JSONObject jsonObj, String key) throws JSONException {
        String obj = getString(jsonObj, key);
        long l = -1;
        if (!TextUtils.isEmpty(obj)) {
            l = Long.parseLong(obj);
        }
        return l;
    }

    public String getString(JSONObject jsonObj, String key) throws JSONException {
        // A missing key yields an empty string rather than the JSONException that getString would
        // throw, so getInt, getLong and getFloat return -1 for it. Example: for {"n":null},
        // getString gives "" and getInt gives -1.
        if (!jsonObj.has(key)) {
            return "";
        }
        String str = jsonObj.getString(key);
        if (("null".equalsIgnoreCase(str))) {
            str = "";
        }
        return str;
    }

    /**
     * 只能判断JSONObject 返回时对应的key
     */
    public boolean hasKey(JSONObject jsonObj, String key) {
        if (jsonObj == null) {
            return false;
        }
        return jsonObj.has(key);
    }

}
