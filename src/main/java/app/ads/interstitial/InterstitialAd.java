/*
 * Loads an interstitial through the vendor callback and keeps the first returned handle in
 * loadedAd. On load it notifies a WindowAdListener with onAdReady, then shows the ad at once
 * unless the request asks for manual showing, in which case the caller must call show. Errors,
 * exposure, show, click and dismiss events go to adData only when it is an AdWindowCallback. show
 * and recycle act only once a handle exists.
 */
package app.ads.interstitial;

import android.view.ViewGroup;

import app.ads.sdk.core.bridge.AdConfigurator;
import app.ads.sdk.core.bridge.adapter.AdAdapter;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdErrorInfo;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdHandle;
import app.ads.sdk.core.channel.vendor.api.ad.client.interstitial.InterstitialAdHandle;
import app.ads.sdk.core.channel.vendor.api.ad.client.interstitial.InterstitialCallback;
import app.ad.api.AdData2;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;
import app.ad.api.AdInterstitialRequest;
import app.ad.video.window.AdWindowCallback;
import app.ad.video.window.WindowAdListener;

import java.util.List;

/**
 * 插屏广告加载实现
 */
public class InterstitialAd extends AdAdapter {

    /**
     * Stays null until onAdLoaded receives a non-empty list; after that only the first handle is
     * kept and the others are ignored.
     */
    public InterstitialAdHandle loadedAd;

    public InterstitialAd(AdInterstitialRequest request, AdData2 listener) {
        super(request, listener);
        // Interstitial options are copied from the request into the configurator during
        // construction, before any load can start.
        attachRequest(request, configurator);
    }

    private void attachRequest(AdInterstitialRequest request, AdConfigurator config) {
        config.setInterstitialOptions(request.getInterstitialOptions());
    }

    @Override
    public AdHandle getAd() {
        return loadedAd;
    }

    @Override
    public AdCallback createAdListener() {
        return new InterstitialCallback() {
            @Override
            public void onAdLoaded(List<InterstitialAdHandle> ad) {
                // A null or empty list leaves loadedAd as it was. onAdReady and the automatic show
                // still run; with no earlier handle, show just returns false.
                if (ad != null && ad.size() > 0) {
                    loadedAd = ad.get(0);
                }
                AdData2 listener = getLoadListener(InterstitialAd.this);
                // The ready event needs WindowAdListener, while every other event needs
                // AdWindowCallback, so adData must implement each interface to receive that set of
                // events.
                if (listener instanceof WindowAdListener) {
                    ((WindowAdListener) getLoadedCallback(InterstitialAd.this)).onAdReady(InterstitialAd.this);
                }
                // 默认自动显示，可配置
                AdInterstitialRequest request = getAdRequest(InterstitialAd.this);
                // The ready notification always goes out before the automatic show, so the
                // listener hears onAdReady first.
                if (!request.isManualShow()) {
                    InterstitialAd.this.show();
                }
            }

            @Override
            public void onAdError(AdErrorInfo message) {
                AdData2 listener = getErrorListener(InterstitialAd.this);
                // A listener that is only a WindowAdListener and not an AdWindowCallback never
                // hears of load errors.
                if (listener instanceof AdWindowCallback) {
                    ((AdWindowCallback) getErrorCallback(InterstitialAd.this)).onAdError(new AdError2(message.getCode(), message.getMessage()));
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onAdExposure() {
                AdData2 listener = getExposureListener(InterstitialAd.this);
                if (listener instanceof AdWindowCallback) {
                    ((AdWindowCallback) getExposureCallback(InterstitialAd.this)).onAdExposure();
                }
            }

            @Override
            public void onAdShow() {
                AdData2 listener = getShowListener(InterstitialAd.this);
                if (listener instanceof AdWindowCallback) {
                    ((AdWindowCallback) getShowCallback(InterstitialAd.this)).onAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                AdData2 listener = getClickListener(InterstitialAd.this);
                if (listener instanceof AdWindowCallback) {
                    ((AdWindowCallback) getClickCallback(InterstitialAd.this)).onAdClicked();
                }
            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onAdDismissed() {
                AdData2 listener = getDismissListener(InterstitialAd.this);
                if (listener instanceof AdWindowCallback) {
                    ((AdWindowCallback) getDismissCallback(InterstitialAd.this)).onAdDismissed();
                }
            }
        };
    }

    @Override
    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    @Override
    public boolean recycle() {
        // The handle is recycled, but loadedAd keeps its reference; the method returns true
        // whether or not a handle existed.
        if (loadedAd != null) {
            loadedAd.recycle();
        }
        return true;
    }

    public static AdData2 getLoadListener(InterstitialAd ld) {
        return ld.adData;
    }

    public static AdData2 getLoadedCallback(InterstitialAd loadedCallback) {
        return loadedCallback.adData;
    }

    public static AdData2 getErrorListener(InterstitialAd ad) {
        return ad.adData;
    }

    public static AdData2 getErrorCallback(InterstitialAd ad) {
        return ad.adData;
    }

    public static AdInterstitialRequest getAdRequest(InterstitialAd request) {
        return request.adRequest;
    }

    /**
     * Replaces the stored handle from outside and returns the same handle it was given.
     */
    public static InterstitialAdHandle setLoadedAd(InterstitialAd ad, InterstitialAdHandle loaded) {
        ad.loadedAd = loaded;
        return loaded;
    }

    @Override
    public boolean show() {
        // A true result only means show was forwarded to the handle; false means nothing has been
        // loaded yet.
        if (loadedAd != null) {
            loadedAd.show();
            return true;
        }
        return false;
    }

    @Override
    public boolean show(ViewGroup viewGroup) {
        // Same rule as show(), but the handle is asked to show inside the given container.
        if (loadedAd != null) {
            loadedAd.show(viewGroup);
            return true;
        }
        return false;
    }

    /**
     * These remaining static getters each return adData unchanged, matching the listener and
     * callback pairs used by the callbacks above.
     */
    public static AdData2 getExposureListener(InterstitialAd exposure) {
        return exposure.adData;
    }

    public static AdData2 getExposureCallback(InterstitialAd callback) {
        return callback.adData;
    }

    public static AdData2 getClickListener(InterstitialAd call) {
        return call.adData;
    }

    public static AdData2 getClickCallback(InterstitialAd cb) {
        return cb.adData;
    }

    public static AdData2 getShowListener(InterstitialAd show) {
        return show.adData;
    }

    public static AdData2 getShowCallback(InterstitialAd cb) {
        return cb.adData;
    }

    public static AdData2 getDismissListener(InterstitialAd dismiss) {
        return dismiss.adData;
    }

    public static AdData2 getDismissCallback(InterstitialAd cb) {
        return cb.adData;
    }

}
