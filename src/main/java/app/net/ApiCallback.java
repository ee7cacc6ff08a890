package app.net;

import android.util.Log;

import com.android.volley.VolleyError;
import com.synolor.okvolley.OkVolley;
import com.synolor.reader.data.BaseData;

/**
 * Base callback of the app's API requests. Subclasses override the hooks and call super first.
 * Order per request: onPreStart, then handleBusinessCode (any parsed reply, success or not) or
 * deliverError (network, HTTP or parse failure), then finishRequest.
 */
public class ApiCallback<T> implements OkVolley.Callback<T> {
    private static final String TAG = "ApiCallback";

    /**
     * The last reply handed to handleBusinessCode; an error leaves it unchanged.
     */
    public T lastResult;

    @Override
    public void onPreStart() {
    }

    @Override
    public void onResponse(T data) {
        lastResult = data;
        handleBusinessCode(data);
    }

    /**
     * Feeds a cached reply through the same path as a network reply.
     */
    public void applyCache(T data) {
        onResponse(data);
    }

    /**
     * Called with every parsed reply; data may be null or carry a failure code.
     */
    public void handleBusinessCode(T data) {
        if (data instanceof BaseData && !((BaseData) data).isSuccess()) {
            BaseData baseData = (BaseData) data;
            Log.w(TAG, "business code " + baseData.code + ": " + baseData.msg);
        }
    }

    public void deliverError(VolleyError error) {
        Log.w(TAG, "request failed: " + error);
    }

    @Override
    public void finish() {
        finishRequest();
    }

    /**
     * Runs last, after a reply or an error alike.
     */
    public void finishRequest() {
    }
}
