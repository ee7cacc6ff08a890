/*
 * Writes a String-to-Object map of request parameters as an ampersand-joined key=value string,
 * either as a bare body or as a query suffix starting with '?'. Pairs appear in the map's
 * iteration order, and a cache flag answers isCache.
 */
package app.http.request;

import android.net.Uri;

import app.http.response2.ResponseParser;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import java.util.Map;

public class MapParameter<T extends AdBaseBean, D> extends HttpParameter<T, D, Map<String, Object>> {
    public boolean cache = false;

    /**
     * Short form: caching off and no key.
     */
    public MapParameter(String baseUrl, Map<String, Object> params, int type, ResponseParser<T, D> format, int id) {
        this(baseUrl, params, type, format, id, false, null);
    }

    public MapParameter(String baseUrl, Map<String, Object> params, int type, ResponseParser<T, D> format, int id, boolean cache, String key) {
        super(baseUrl, params, type, format, id, key);
        this.cache = cache;
    }

    @Override
    public boolean isCache() {
        return cache;
    }

    @Override
    public StringBuilder encodeBody() {
        StringBuilder params = new StringBuilder();
        /** set param */
        if (getParams() == null) {
            return params;
        }
        // The separator is written before every pair except the first. Keys go in unchanged, while
        // values pass through Uri.encode, and a null value becomes "key=". Example: {a=1, b=null}
        // gives "a=1&b=".
        boolean isFirst = true;
        for (String key : getParams().keySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                params.append("&");
            }
            Object value = getParams().get(key);
            if (value != null) {
                // If encoding throws, the pair is dropped, but the '&' before it has already been
                // written.
                try {
                    params.append(key + "=" + Uri.encode(value.toString(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                params.append(key + "=");
            }
        }
        return params;
    }

    @Override
    public StringBuilder buildQueryString() {
        StringBuilder urlBuilder = new StringBuilder();
        if (getParams() == null) {
            return urlBuilder;
        }
        // Same layout as encodeBody with '?' ahead of the first pair, so {a=1, b=null} gives
        // "?a=1&b=". A null or empty map gives an empty builder with no '?'.
        boolean isFirst = true;
        for (String key : (getParams()).keySet()) {
            if (isFirst) {
                isFirst = false;
                urlBuilder.append("?");
            } else {
                urlBuilder.append("&");
            }
            Object value = getParams().get(key);
            if (value != null) {
                try {
                    urlBuilder.append(key + "=" + Uri.encode(value.toString(), "UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                urlBuilder.append(key + "=");
            }
        }
        return urlBuilder;
    }

}
