/*
 * Event sink for a bound native ad, covering clicks, exposures and errors.
 */
package com.ralvolin.video.sdk.ad.keep;

import app.ad.api.AdError2;

/**
 * 原生广告绑定后的点击/曝光/错误回调，交给 NativeAdData.bindView。
 */
public interface NativeAdListener {

    void onADClicked();

    void onADExposed();

    void onAdError(AdError2 error);
}
