/*
 * Callback pair for requests; ApiRequest calls one of them at most once, always passing false as
 * the cache flag.
 */
package ad.http.request;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;
import com.android.volley.VolleyError;

public interface ResponseListener<T extends AdBaseBean> {

    int STATUS_NONE = 0;
    int STATUS_PENDING = 1;
    int STATUS_COMPLETE = 2;

    int STATUS_MAX = 2999;

    void onSuccess(T result, boolean isCache);

    void onError(VolleyError error, boolean isCached);
}
