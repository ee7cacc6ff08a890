package com.synolor.okvolley.client;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: key/value pairs (sent in the query string, or as the body of a POST) and an
 * optional raw JSON body. Values are kept as strings in insertion order.
 */
public class HttpParams {

    private final Map<String, String> params = new LinkedHashMap<>();
    private String jsonParams;

    /**
     * Stores value.toString() under key. A null value removes the key, so nothing is sent for it.
     */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            params.remove(key);
        } else {
            params.put(key, String.valueOf(value));
        }
    }

    /**
     * Raw JSON text sent as the request body, e.g. ["a","b"]; the key/value pairs then go in the
     * query string.
     */
    public void putJsonParams(String json) {
        this.jsonParams = json;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    /**
     * The live map, in insertion order.
     */
    public Map<String, String> getParams() {
        return params;
    }
}
