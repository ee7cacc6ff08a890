/*
 * Only isRecycled and recycle must be implemented; the download confirmation hook and the bidding
 * win and loss reports default to empty bodies, so ads that neither bid nor download can ignore
 * them.
 */
package com.ralvolin.video.sdk.ad.keep;

import com.ralvolin.video.h.sdk.client.AdBiddingLossReason;

import app.ad.api.AdDownloadConfirmListener;

/**
 * 已加载的广告对象，用完由调用方回收。
 */
public interface AdData {

    boolean isRecycled();

    /**
     * 释放广告资源，可重复调用。
     *
     * @return true 表示已回收
     */
    boolean recycle();

    /** 下载类广告点击下载前的确认；不下载应用的广告无需确认 */
    default void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) {
    }

    /** 竞价胜出，通知广告源胜出价；不参与竞价的广告不通知 */
    default void sendWinNotification(int price) {
    }

    /** 竞价失败，通知广告源失败原因、胜出价与胜出方 */
    default void sendLossNotification(AdBiddingLossReason reason, int price, String adId) {
    }
}
