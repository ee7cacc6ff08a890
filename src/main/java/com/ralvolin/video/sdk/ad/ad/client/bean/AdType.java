/*
 * Ad slot kinds; AdRequest's load methods record one on the request before loading.
 */
package com.ralvolin.video.sdk.ad.ad.client.bean;

import java.util.Locale;

/**
 * 广告位类型。
 */
public enum AdType {
    BANNER,
    SPLASH,
    INTERSTITIAL,
    REWARD_VIDEO,
    /** 下载类激励视频 */
    REWARD_VIDEO_DOWNLOAD,
    /** 信息流 */
    INFORMATION_FLOW,
    FULL_SCREEN_VIDEO;

    /**
     * 日志里用的小写名称，如 REWARD_VIDEO 为 "reward_video"。
     */
    public String getStringValue() {
        // Locale.ROOT keeps the result the same whatever the device language.
        return name().toLowerCase(Locale.ROOT);
    }
}
