// Stand-in for the ad mediation SDK (ads.mediation.sdk.platform, its API under app.ads.sdk.core and
// com.adsdk.mediation.core), not served. dispatch loads the configurator's ad unit: for a slot id the
// ad config lists under any platform (adsdk.StandInAds) the callback gets onAdLoaded with one plain ad,
// else onAdError, on the main thread. The plain ad, shown over the activity or in a view, reports
// show and exposure once on the screen, a click on a tap, dismissal on its close button; a video
// completes after 3 s. No network.
package ads.mediation.sdk.platform.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen.AdCallbackAdapter;
import com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen.MediaAd;
import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdMediaListener;

import java.util.Collections;
import java.util.List;

import ad.listener.AdShowHandler2;
import adsdk.StandInAds;
import app.ads.sdk.core.bridge.AdConfigurator;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdErrorInfo;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeAdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeAdData;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeAdHandle;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeLoadCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.interstitial.InterstitialAdHandle;
import app.ads.sdk.core.channel.vendor.api.ad.client.interstitial.InterstitialCallback;

/**
 * Every load is served by one PlainAd that is an interstitial, media, native handle and native
 * data at once, so the same object fits any callback kind. The kind is found by instanceof in a
 * fixed order, and a callback of none of the four kinds gets neither a load nor an error. Later
 * show, click and dismiss events go back to that callback by the same test. The ad's metadata is
 * fixed: 320×180, one image and pattern type 1. Its video, download and bidding methods do
 * nothing. The full-screen show needs the context to be an Activity, whether it comes from the
 * request or a later attach.
 */
public class AdSdkManager {

    public static final int ERROR_NO_AD = -1;
    private static final int COLOR = 0xFF5B3E96;
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void dispatch(final AdConfigurator config) {
        final String slot = config.getAdUnitId();
        final AdCallback callback = config.callback;
        StandInAds.post(() -> {
            if (!StandInAds.listed(slot)) {
                callback.onAdError(new AdErrorInfo(ERROR_NO_AD, "no ad for " + slot));
                return;
            }
            PlainAd ad = new PlainAd(config, slot);
            if (callback instanceof InterstitialCallback) {
                ((InterstitialCallback) callback).onAdLoaded(Collections.<InterstitialAdHandle>singletonList(ad));
            } else if (callback instanceof NativeAdCallback) {
                ((NativeAdCallback) callback).onAdLoaded(Collections.<NativeAdHandle>singletonList(ad));
            } else if (callback instanceof NativeLoadCallback) {
                ((NativeLoadCallback) callback).onAdLoaded(Collections.<NativeAdData>singletonList(ad));
            } else if (callback instanceof AdCallbackAdapter) {
                ((AdCallbackAdapter) callback).onAdLoaded(Collections.<MediaAd>singletonList(ad));
            }
        });
    }

    /** The plain ad, as each kind's handle; its events go to the kind's callback. */
    static class PlainAd implements InterstitialAdHandle, MediaAd, NativeAdHandle, NativeAdData {
        private final AdConfigurator config;
        private final AdCallback callback;
        private final String title;
        private final String image = StandInAds.imageUri("5B3E96");
        private Context context;
        private FrameLayout view;

        PlainAd(AdConfigurator config, String slot) {
            this.config = config;
            this.callback = config.callback;
            this.title = StandInAds.title("聚合", slot);
            this.context = config.request.context;
        }

        /** Full-screen: over the activity, with its close button. */
        @Override
        public void show() {
            view = StandInAds.overlay((Activity) context, title, COLOR, v -> clicked(), this::dismissed);
            StandInAds.whenShown(view, this::shown);
            if (callback instanceof AdCallbackAdapter) {
                StandInAds.postDelayed(() -> ((AdCallbackAdapter) callback).onVideoComplete(), 3000);
            }
        }

        @Override
        public void show(ViewGroup container) {
            container.addView(getView());
        }

        @Override
        public View getView() {
            if (view == null) {
                view = StandInAds.adView(context, title, COLOR);
                if (config.nativeConfig != null) {
                    view.setLayoutParams(new ViewGroup.LayoutParams(config.nativeConfig.width, config.nativeConfig.height));
                }
                TextView close = StandInAds.skipButton(context, view);
                close.setText("关闭");
                close.setOnClickListener(v -> {
                    destroy();
                    dismissed();
                });
                StandInAds.onClick(view, v -> clicked());
                StandInAds.whenShown(view, this::shown);
            }
            return view;
        }

        @Override
        public void render() {
            getView();
            StandInAds.post(() -> ((NativeAdCallback) callback).onRenderSuccess(this));
        }

        @Override
        public void attach(Activity activity) {
            context = activity;
        }

        @Override
        public void recycle() {
            destroy();
        }

        @Override
        public void destroy() {
            if (view != null && view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        private void shown() {
            if (callback instanceof InterstitialCallback) {
                ((InterstitialCallback) callback).onAdShow();
                ((InterstitialCallback) callback).onAdExposure();
            } else if (callback instanceof NativeAdCallback) {
                ((NativeAdCallback) callback).onAdExposure(this);
            } else if (callback instanceof AdCallbackAdapter) {
                ((AdCallbackAdapter) callback).onAdShow();
                ((AdCallbackAdapter) callback).onAdExposure();
            }
        }

        private void clicked() {
            if (callback instanceof InterstitialCallback) {
                ((InterstitialCallback) callback).onAdClicked();
            } else if (callback instanceof NativeAdCallback) {
                ((NativeAdCallback) callback).onAdClicked(this);
            } else if (callback instanceof AdCallbackAdapter) {
                ((AdCallbackAdapter) callback).onAdClicked();
            }
        }

        private void dismissed() {
            if (callback instanceof InterstitialCallback) {
                ((InterstitialCallback) callback).onAdDismissed();
            } else if (callback instanceof NativeAdCallback) {
                ((NativeAdCallback) callback).onAdDismissed(this);
            } else if (callback instanceof AdCallbackAdapter) {
                ((AdCallbackAdapter) callback).onAdDismissed();
            }
        }

        /** Self-rendered: the plain ad in the app's container, exposed once shown, clicked on a click view. */
        @Override
        public View registerAdView(FrameLayout container, View clickViewRoot, FrameLayout.LayoutParams params,
                                   List<View> clickViews, NativeAdListener listener) {
            container.addView(StandInAds.adView(container.getContext(), title, COLOR), params);
            StandInAds.whenShown(container, listener::onADExposed);
            for (View clickView : clickViews == null ? Collections.<View>emptyList() : clickViews) {
                StandInAds.onClick(clickView, v -> listener.onADClicked());
            }
            return container;
        }

        @Override public void setVideoEventListener(MediaAdView mediaView, NativeAdMediaListener listener) { }
        @Override public void setDownloadConfirmListener(AdShowHandler2 listener) { }
        @Override public void sendWinNotification(int price) { }
        @Override public void sendLossNotification(int reason, int price, String adId) { }
        @Override public int getAdPatternType() { return 1; }
        @Override public String getTitle() { return title; }
        @Override public String getDesc() { return "聚合信息流广告"; }
        @Override public String getImageUrl() { return image; }
        @Override public List<String> getImageList() { return Collections.singletonList(image); }
        @Override public int getMediaWidth() { return 320; }
        @Override public int getMediaHeight() { return 180; }
        @Override public String getIconUrl() { return image; }
        @Override public boolean isAppAd() { return false; }
        @Override public boolean isVideoAd() { return false; }
        @Override public int getVideoCurrentPosition() { return 0; }
        @Override public int getVideoDuration() { return 0; }
        @Override public int getAppStatus() { return 0; }
        @Override public void setVideoMute(boolean mute) { }
        @Override public void resume() { }
        @Override public void startVideo() { }
        @Override public void pauseVideo() { }
        @Override public void resumeVideo() { }
        @Override public void stopVideo() { }
        @Override public void resumeAppDownload() { }
        @Override public void pauseAppDownload() { }
    }
}
