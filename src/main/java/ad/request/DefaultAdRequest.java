/*
 * Fetches the SDK's provider configuration as an AdExtraMap parsed by ProviderConfigParser, and
 * reports it to a listener set with setListener. Error mapping and the enabled check follow
 * AdLoadRequest. It uses no tag and sets no retry policy of its own.
 */
package ad.request;

import com.ralvolin.video.sdk.ad.data.AdExtraMap;
import com.ralvolin.video.sdk.ad.http.HttpApi;
import com.android.volley.Request;
import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import ad.http.request.ApiRequest;
import app.ad.parse.ProviderConfigParser;
import ad.request.base.BaseRequest;
import app.ads.manager.DeviceUtils2;

public class DefaultAdRequest extends BaseRequest<AdExtraMap> {

    public DefaultAdRequest() {
        // A null tag gives a tag hash of 0, which any other request built with a null tag shares.
        super(null);
    }

    @Override
    public void onError(VolleyError error) {
        super.onError(error);
        if (listener != null) {
            // Uses the same codes as AdLoadRequest: server 1, network 2, timeout 3, otherwise 0.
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
            listener.onFailureCached(errorCode, getErrorMessage(), errorFromCache);
        }
    }

    @Override
    public void onResultCached(int pid, AdExtraMap data, boolean fromCache) {
        if (listener != null) {
            if (DeviceUtils2.isEnabled()) {
                listener.onSuccessCached(pid, data, fromCache);
            } else {
                listener.onFailureCached(0, "invalid packageName", fromCache);
            }
        }
    }

    @Override
    public ApiRequest createRequest() {
        // When disabled, returning null makes the base class stop without calling the listener.
        if (DeviceUtils2.isEnabled()) {
            ApiRequest request = HttpApi.requestSdkInit(new ProviderConfigParser());
            request.setPriority(Request.Priority.HIGH);
            return request;
        }
        return null;
    }
}
