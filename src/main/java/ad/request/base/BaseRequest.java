/*
 * Abstract pass-through over AbstractAdRequest that only forwards the tag object to the base
 * constructor.
 */
package ad.request.base;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

/**
 *  获取 数据 的 Request
 */
public abstract class BaseRequest<T extends AdBaseBean> extends AbstractAdRequest<T> {
    public BaseRequest(Object pidHolder) {
        super(pidHolder);
    }
}
