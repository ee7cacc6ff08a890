package com.ralvolin.video.h.sdk.client;

/**
 * 竞价失败原因，随 sendLossNotification 上报给竞价失败的广告源。
 */
public enum AdBiddingLossReason {
    /** 出价低于胜出者 */
    LOW_PRICE,
    /** 返回超时 */
    TIME_OUT,
    /** 没有广告 */
    NO_AD,
    /** 广告数据有误 */
    AD_DATA_ERROR
}
