/*
 * Requests an ad group for one ad slot and reports it to an AdListener2<AdGroup> through its
 * cache-aware methods. The base class calls createRequest, which builds the HTTP call through
 * HttpApi.requestAd with an AdDataParser carrying the slot settings. Results come back through
 * onResultCached and failures through onError. Both createRequest and onResultCached check
 * DeviceUtils2.isEnabled(), so a disabled state either sends nothing or turns a received result
 * into a failure.
 */
package ad.request;

import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.http.HttpApi;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.android.volley.Request;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import ad.callback.AdListener2;
import ad.http.request.ApiRequest;
import app.ad.parse.AdDataParser;
import ad.request.base.BaseRequest;
import app.ads.manager.DeviceUtils2;
import com.android.volley.DefaultRetryPolicy;

public class AdLoadRequest extends BaseRequest<AdGroup> {
    public final String adId;
    public final String token;
    public final boolean isMain;
    public final String site;
    public long taskId;
    public AdRequest adRequest;


    public AdLoadRequest(Object tag, String adId, boolean isMain, String site, long taskId, AdRequest adRequest, AdListener2<AdGroup> listener) {
        super(tag);
        this.adId = adId;
        // The user agent is read once, at construction, and sent as the token each time this
        // object builds its request.
        this.token = DeviceUtils2.getUserAgent();
        this.isMain = isMain;
        this.site = site;
        this.taskId = taskId;
        // listener is the base-class field; setListener can replace it, and cancel() clears it.
        this.listener = listener;
        this.adRequest = adRequest;
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        if (listener != null) {
            // Maps Volley error types to the base codes: server 1, network 2, timeout 3; any other
            // type, or a null error, stays 0.
            int errorCode = 0;
            if (error != null) {
                if (error instanceof ServerError) {
                    errorCode = ERROR_SERVER;
                } else if (error instanceof NetworkError) {
                    errorCode = ERROR_NETWORK;
                } else if (error instanceof TimeoutError) {
                    errorCode = ERROR_TIMEOUT;
                }
            }
            // The message is read after super.onError has stored the error; errorFromCache is
            // whatever handleResult last set, and stays at its initial false on the no-network
            // path.
            listener.onFailureCached(errorCode, getErrorMessage(), errorFromCache);
        }
    }

    @Override
    public void onResultCached(int pid, AdGroup data, boolean fromCache) {
        if (listener != null) {
            if (DeviceUtils2.isEnabled()) {
                listener.onSuccessCached(pid, data, fromCache);
            } else {
                // If the check fails after a response has arrived, the listener gets code 0 and a
                // fixed message instead of the data.
                listener.onFailureCached(0, "invalid packageName", fromCache);
            }
        }
    }

    @Override
    public ApiRequest createRequest() {
        if (DeviceUtils2.isEnabled()) {
            ApiRequest request = HttpApi.requestAd(new AdDataParser(isMain, adId, site, taskId, adRequest), adId, token, isMain, adRequest);
            request.setPriority(Request.Priority.HIGH);
            // A 3000 ms timeout with zero retries and a backoff of 1 means one attempt only: a
            // response slower than 3 s ends as a TimeoutError, code 3.
            request.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 1f));
            return request;
        }
        return null;
    }
}
