/*
 * Presents a vendor NativeAdHandle as the caller's BannerAd by forwarding attach, view, render,
 * download-confirm and bidding calls to the handle. recycle destroys the handle and sets it to
 * null. After that, every forwarding method dereferences null, so callers must check isRecycled
 * before using the wrapper again.
 */
package app.ads.feed;

import android.app.Activity;
import android.view.View;

import com.ralvolin.video.h.sdk.client.AdBiddingLossReason;

import ad.sdk.adapter.DownloadConfirmWrapper;
import app.util.BiddingLossMapper;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeAdHandle;
import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdExtras;
import ad.banner.BannerAd;

/**
 * 将渠道原生广告包装为对外的 banner 广告
 */
public class NativeAdWrapper implements BannerAd {

    public NativeAdHandle ad;
    /**
     * Set only by recycle and never cleared, so a wrapper cannot return to use once recycled.
     */
    public boolean recycled = false;

    public NativeAdWrapper(NativeAdHandle data) {
        this.ad = data;
    }

    @Override
    public void attach(Activity activity) {
        ad.attach(activity);
    }

    @Override
    public View getView() {
        return ad.getView();
    }

    @Override
    public boolean recycle() {
        // The null check makes repeated recycle calls destroy the handle only once; every call
        // still marks the wrapper recycled and returns true.
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
        recycled = true;
        return true;
    }

    @Override
    public void render() {
        ad.render();
    }

    @Override
    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    @Override
    public void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) {
        // The caller's listener is adapted through DownloadConfirmWrapper before the vendor handle
        // sees it.
        ad.setDownloadConfirmListener(new DownloadConfirmWrapper(listener));
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public void sendWinNotification(int price) {
        ad.sendWinNotification(price);
    }

    @Override
    public void sendLossNotification(AdBiddingLossReason win, int price2, String adId2) {
        // Only the loss reason is translated, via BiddingLossMapper; the price and ad id are
        // forwarded unchanged.
        ad.sendLossNotification(BiddingLossMapper.mapLossReason(win), price2, adId2);
    }
}
