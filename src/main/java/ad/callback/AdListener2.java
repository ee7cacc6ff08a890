/*
 * Callback contract for ad results of type T, with plain and cache-aware variants of success and
 * failure.
 */
package ad.callback;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

public interface AdListener2<T extends AdBaseBean> {

    void onSuccess(int param, T data);

    void onSuccessCached(int param, T data, boolean cached);

    void onFailure(int param, String msg);

    void onFailureCached(int param, String msg, boolean cached);

}
