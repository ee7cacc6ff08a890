package com.ralvolin.video.sdk.ad.keep;

/**
 * 信息流原生广告的素材数据，由 FeedListNativeAdListener.onAdLoaded 回传。
 */
public interface NativeAdData {
}
