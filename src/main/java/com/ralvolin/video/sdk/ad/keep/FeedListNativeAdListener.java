package com.ralvolin.video.sdk.ad.keep;

import app.ad.api.AdError2;

import java.util.List;

/**
 * 信息流原生广告加载回调。
 */
public interface FeedListNativeAdListener {

    void onAdLoaded(List<NativeAdData> nativeAdData);

    void onAdError(AdError2 error);
}
