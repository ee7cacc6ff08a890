/*
 * Adapts one Tencent NativeUnifiedADData to AdInteractionHost and AdBase. createNativeView builds
 * the ad view, installs exposure and click listeners, then binds the SDK data to a new
 * NativeAdContainer. Those listeners update the optional AdItem and forward to the ClickListener
 * passed in. Material, video, app-download and size queries go straight to the SDK object. The
 * view is kept only through a weak reference. bindNativeContainer is a typed entry into the same
 * path.
 */
package app.ad.feed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import java.util.List;

import ad.listener.AdInteractionHost;
import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.VideoAdListener2;
import ad.sdk.adapter.AdBase;
import app.ad.item.AdItem;

/**
 * A Tencent self-rendered (unified) feed ad as AdInteractionHost: its material, video and app
 * download go to the SDK's NativeUnifiedADData.
 */
public class BaseNativeAd extends AdBase implements AdInteractionHost {
    public static final String TAG = "BaseNativeAd";

    public NativeUnifiedADData ad;
    public AdShowHandler2 controller;

    /**
     * adItem and request may be null; the event handlers in createNativeView check adItem before
     * using it.
     */
    public BaseNativeAd(NativeUnifiedADData ad, AdShowHandler2 controller, AdItem adItem, AdRequest request) {
        super(adItem, request);
        this.ad = ad;
        this.controller = controller;
    }

    /**
     * Takes the handler from adConfig.callback and passes a null AdItem and request, so exposures
     * and clicks reach only the ClickListener. The source argument is not read.
     */
    public BaseNativeAd(NativeUnifiedADData ad, ad.sdk.adapter.AdConfig adConfig, ad.sdk.adapter.AdConfig2 source) {
        this(ad, adConfig.callback, null, null);
    }

    /** Builds the ad view inside the SDK's container, as createNativeView does. */
    public com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout bindNativeContainer(Context context,
            com.qq.e.ads.nativ.widget.NativeAdContainer container, FrameLayout.LayoutParams params,
            List<View> clickViews, View closeView, ClickListener clickListener) {
        // Passes the SDK container as both the container view and the nativeAdContainer argument.
        // The cast holds because createNativeView returns the TapDetectLayout built by attachView.
        return (com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout) createNativeView(context, container,
                container, params, clickViews, closeView, clickListener);
    }

    @Override
    public void attach(Activity activity) {
        // AdUtils.bindActivity does the binding for this host.
        AdUtils.bindActivity(this, activity);
    }

    @Override
    public void setInteractionListener(AdShowHandler2 handler) {
        // Replaces any handler set by the constructor.
        controller = handler;
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void onVideoAdExposured(View view) {
    }

    @Override
    public int getAdPatternType() {
        return ad.getAdPatternType();
    }

    @Override
    public View createNativeView(Context context, View container, Object nativeAdContainer,
                                 FrameLayout.LayoutParams layoutParams, List<View> clickViews,
                                 View closeView, ClickListener callback) {
        // The callback is stored in adWrapper before binding, so it is set by the time the SDK
        // reports events.
        adWrapper = callback;
        // A new SDK container is built on every call and is the one passed to bindAdToView; the
        // nativeAdContainer argument is not read here.
        com.qq.e.ads.nativ.widget.NativeAdContainer adContainer = new com.qq.e.ads.nativ.widget.NativeAdContainer(context);
        com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout view = attachView(container, adContainer);
        // The event listener is installed before bindAdToView, so no exposure or click after
        // binding is missed.
        ad.setNativeAdEventListener(new com.qq.e.ads.nativ.NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Records the exposure moment in milliseconds in the AdBase field exposureTime
                // before the callbacks run.
                exposureTime = System.currentTimeMillis();
                if (adItem != null) {
                    adItem.onExposed();
                }
                callback.onADExposed();
            }

            @Override
            public void onADClicked() {
                if (adItem != null) {
                    // The click is reported to the AdItem with all four arguments null, then to
                    // the caller's callback.
                    adItem.performClick(null, null, null, null);
                }
                callback.onAdClicked();
            }
        });
        // Only the views in clickViews are registered with the SDK as clickable.
        ad.bindAdToView(context, adContainer, layoutParams, clickViews);
        // A weak reference, so holding this ad does not keep the view tree alive.
        viewRef = new java.lang.ref.WeakReference<>(view);
        return view;
    }

    @Override
    public boolean isVideoAd() {
        // True only when the SDK pattern type equals 2; every other type counts as non-video.
        return ad.getAdPatternType() == 2;
    }

    @Override
    public boolean isAppAd() {
        return ad.isAppAd();
    }

    @Override
    public void startVideo() {
        ad.startVideo();
    }

    @Override
    public void resumeVideo() {
        ad.resumeVideo();
    }

    @Override
    public void stopVideo() {
        ad.stopVideo();
    }

    @Override
    public void pauseVideo() {
        ad.pauseVideo();
    }

    @Override
    public void bindVideoView(ViewGroup container, VideoAdListener2 listener) {
    }

    @Override
    public int getMediaWidth() {
        // Media width and height are the SDK's picture dimensions.
        return ad.getPictureWidth();
    }

    @Override
    public int getMediaHeight() {
        return ad.getPictureHeight();
    }

    @Override
    public int getAppStatus() {
        return ad.getAppStatus();
    }

    @Override
    public void resumeAppDownload() {
        ad.resumeAppDownload();
    }

    @Override
    public void pauseAppDownload() {
        ad.pauseAppDownload();
    }

    @Override
    public void resume() {
        ad.resume();
    }

    @Override
    public int getVideoCurrentPosition() {
        return ad.getVideoCurrentPosition();
    }

    @Override
    public int getVideoDuration() {
        return ad.getVideoDuration();
    }

    @Override
    public void setVideoMute(boolean mute) {
        ad.setVideoMute(mute);
    }

    @Override
    public String getTitle() {
        return ad.getTitle();
    }

    @Override
    public String getDesc() {
        return ad.getDesc();
    }

    @Override
    public String getImageUrl() {
        return ad.getImgUrl();
    }

    @Override
    public List<String> getImageList() {
        return ad.getImgList();
    }

    @Override
    public String getIconUrl() {
        return ad.getIconUrl();
    }
}
