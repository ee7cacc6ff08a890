/*
 * Hooks that AbstractAdRequest calls: shouldExecute gates start, createRequest builds the network
 * call, and onResultCached receives parsed results.
 */
package ad.request.base;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import ad.http.request.ApiRequest;

public interface AdRequestDelegate<T extends AdBaseBean>{
    void onResult(int flag, T result);

    boolean shouldExecute();

    ApiRequest createRequest();

    void onResultCached(int flag, T response, boolean fromCache);
}
