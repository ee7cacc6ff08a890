/*
 * Static helpers that route AdListener2's plain callbacks to its cached variants, always passing
 * false as the cached flag, so a listener only needs the cached methods.
 */
package app.sdk.ads.core.engine.net.listener;

import ad.callback.AdListener2;

import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;

/**
 * AdListener2 默认实现：不带缓存标记的回调按“非缓存结果”转给带缓存标记的回调。
 */
public final class AdListener2Defaults {

    public static <T extends AdBaseBean> void onSuccess(AdListener2<T> listener, int param, T data) {
        listener.onSuccessCached(param, data, false);
    }

    public static void onFailure(AdListener2<?> listener, int param, String msg) {
        listener.onFailureCached(param, msg, false);
    }
}
