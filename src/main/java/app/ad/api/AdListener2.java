/*
 * Root ad callback: extends AdData2 with one error callback, onAdError, which receives an
 * AdError2.
 */
package app.ad.api;

/**
 * 广告回调基础接口：加载或展示失败时回调 onAdError。
 */
public interface AdListener2 extends AdData2 {

    void onAdError(AdError2 error);
}
