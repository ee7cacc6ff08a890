/*
 * Wraps a channel NativeAdData as an AdDataItem and hands almost every call to it unchanged. It
 * adds two things. Download-confirm listeners are adapted through DownloadConfirmWrapper, and a
 * recycled flag makes recycle destroy the data at most once. Extras are always the constant
 * AdExtras.DEFAULT.
 */
package app.ads.feed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdMediaListener;

import ad.sdk.adapter.DownloadConfirmWrapper;
import app.ad.api.AdDataItem;
import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdExtras;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeAdData;

import java.util.List;

/**
 * 将渠道信息流广告数据包装为对外的 AdDataItem：素材、视图注册与视频/下载控制都交给渠道数据。
 */
public class NativeAdDataWrapper implements AdDataItem {

    /**
     * Final and set once in the constructor, so the wrapper stays tied to one channel object, even
     * after recycling.
     */
    public final NativeAdData data;
    /**
     * Set by the first recycle call; read by isRecycled and used so destroy is not called twice.
     */
    public boolean recycled;

    public NativeAdDataWrapper(NativeAdData data) {
        this.data = data;
    }

    @Override
    public View registerAdView(FrameLayout container, View clickViewRoot, FrameLayout.LayoutParams params,
                               List<View> clickViews, NativeAdListener listener) {
        return data.registerAdView(container, clickViewRoot, params, clickViews, listener);
    }

    @Override
    public void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) {
        // A new DownloadConfirmWrapper is made on each call; the listener is not checked for null
        // here.
        data.setDownloadConfirmListener(new DownloadConfirmWrapper(listener));
    }

    @Override
    public boolean recycle() {
        // First call destroys the data; later calls only return true. The result is true on every
        // call.
        if (!recycled) {
            data.destroy();
        }
        return recycled = true;
    }

    @Override
    public void attach(Activity activity) {
        data.attach(activity);
    }

    @Override
    public void setVideoEventListener(MediaAdView mediaView, NativeAdMediaListener listener) {
        data.setVideoEventListener(mediaView, listener);
    }

    @Override
    public AdExtras getAdExtras() {
        // The same constant for every ad; nothing is read from the channel data.
        return AdExtras.DEFAULT;
    }

    @Override
    public int getAdPatternType() {
        return data.getAdPatternType();
    }

    @Override
    public String getTitle() {
        return data.getTitle();
    }

    @Override
    public String getDesc() {
        return data.getDesc();
    }

    @Override
    public String getImageUrl() {
        return data.getImageUrl();
    }

    @Override
    public List<String> getImageList() {
        return data.getImageList();
    }

    @Override
    public int getMediaWidth() {
        return data.getMediaWidth();
    }

    @Override
    public int getMediaHeight() {
        return data.getMediaHeight();
    }

    @Override
    public String getIconUrl() {
        return data.getIconUrl();
    }

    @Override
    public boolean isAppAd() {
        return data.isAppAd();
    }

    @Override
    public boolean isVideoAd() {
        return data.isVideoAd();
    }

    @Override
    public int getVideoCurrentPosition() {
        return data.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return data.getVideoDuration();
    }

    @Override
    public int getAppStatus() {
        return data.getAppStatus();
    }

    @Override
    public void setVideoMute(boolean mute) {
        data.setVideoMute(mute);
    }

    @Override
    public void resume() {
        data.resume();
    }

    @Override
    public void startVideo() {
        data.startVideo();
    }

    @Override
    public void pauseVideo() {
        data.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        data.resumeVideo();
    }

    @Override
    public void stopVideo() {
        data.stopVideo();
    }

    @Override
    public void resumeAppDownload() {
        data.resumeAppDownload();
    }

    @Override
    public void pauseAppDownload() {
        data.pauseAppDownload();
    }

    @Override
    public boolean isRecycled() {
        // True once recycle has run at least once.
        return recycled;
    }
}
