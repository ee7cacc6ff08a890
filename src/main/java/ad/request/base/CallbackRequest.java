/*
 * Base request that also holds a CommonCallback, set with setCommonCallback; all request handling
 * comes from AbstractAdRequest.
 */
package ad.request.base;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

import ad.callback.CommonCallback;

public abstract class CallbackRequest<T extends AdBaseBean> extends AbstractAdRequest<T> {
    public CommonCallback<T> commonCallback;
    public CallbackRequest(Object pidHolder) {
        super(pidHolder);
    }

    @Override
    public void cancel() {
        // Clears the callback as well, so it is dropped together with the base listener and the
        // network request.
        super.cancel();
        commonCallback = null;
    }

    public CallbackRequest setCommonCallback(CommonCallback<T> requestCommonInterface) {
        commonCallback = requestCommonInterface;
        return this;
    }

}
