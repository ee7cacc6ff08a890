/*
 * Load callback for feed native ads: results arrive as a NativeAdData list, failures as AdError2.
 */
package com.ralvolin.video.sdk.ad.keep;

import ad.listener.AdErrorListener;
import app.ad.api.AdError2;

import java.util.List;

/**
 * 信息流原生广告加载回调。
 */
public interface FeedListNativeAdListener extends AdErrorListener {

    void onAdLoaded(List<NativeAdData> nativeAdData);

    void onAdError(AdError2 error);
}
