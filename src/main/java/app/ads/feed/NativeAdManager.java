/*
 * Bridges vendor native-ad callbacks to a BannerAdListener held in adData. Each loaded
 * NativeAdHandle is wrapped in a NativeAdWrapper, delivered to the caller and recorded in
 * wrapperMap. Later per-ad events (exposure, click, dismiss) look the handle up there and pass
 * back the same wrapper object the caller received. onAdClosed drops the entry, so a lookup that
 * follows a close, or that uses a handle never loaded here, yields null. Render-fail, overlay and
 * left-application events reach no listener.
 */
package app.ads.feed;

import app.ads.sdk.core.bridge.adapter.AdAdapter;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdErrorInfo;
import app.ads.sdk.core.channel.vendor.api.ad.client.NativeAdConfig;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeAdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeAdHandle;
import app.ad.api.AdData2;
import app.ad.api.AdError2;
import app.ad.api.AdInterstitialRequest;
import ad.banner.BannerAd;
import ads.mediation.sdk.platform.api.client.banner.BannerAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * banner广告实现
 */
public class NativeAdManager extends AdAdapter {

    /**
     * Maps each vendor handle to its wrapper, relying on the handle's equals and hashCode. Entries
     * are added in onAdLoaded and removed only in onAdClosed.
     */
    public HashMap<NativeAdHandle, NativeAdWrapper> wrapperMap = new HashMap<>();

    public NativeAdManager(AdInterstitialRequest request, AdData2 listener) {
        super(request, listener);
        configurator.setAdType("1");
        // The native config takes its size straight from the request; a 640x100 ad size gives a
        // NativeAdConfig of width 640 and height 100.
        configurator.setNativeConfig(new NativeAdConfig(request.getAdSize().getWidth(), request.getAdSize().getHeight()));
    }

    @Override
    public AdCallback createAdListener() {
        return new NativeAdCallback() {
            @Override
            public void onAdLoaded(List<NativeAdHandle> list) {
                List<BannerAd> wrapper4Caller = new ArrayList<>();
                // A null or empty list adds nothing to the map, but the listener below still
                // receives an empty list.
                if (list != null && list.size() > 0) {
                    for (NativeAdHandle data : list) {
                        NativeAdWrapper wrapper = new NativeAdWrapper(data);
                        wrapper4Caller.add(wrapper);
                        // If the same handle arrives again, put replaces its earlier wrapper, so
                        // later events get the newer one.
                        wrapperMap.put(data, wrapper);
                    }
                }
                final AdData2 listener = getLoadListener(NativeAdManager.this);
                // Both the test and the cast read adData through differently named getters, so the
                // cast matches the object that was checked.
                if (listener instanceof BannerAdListener) {
                    ((BannerAdListener) getLoadCallback(NativeAdManager.this)).onAdLoaded(wrapper4Caller);
                }
            }

            @Override
            public void onAdError(AdErrorInfo message) {
                final AdData2 errorListener = getErrorListener(NativeAdManager.this);
                if (errorListener instanceof BannerAdListener) {
                    ((BannerAdListener) getErrorCallback(NativeAdManager.this)).onAdError(new AdError2(message.getCode(), message.getMessage()));
                }
            }

            @Override
            public void onRenderSuccess(NativeAdHandle nativeAdData) {
                // The lookup result is not passed on, so render success reaches no caller
                // listener.
                NativeAdWrapper channelCallback = wrapperMap.get(nativeAdData);
            }

            @Override
            public void onAdExposure(NativeAdHandle nativeAdData) {
                final AdData2 exposureListener = getExposureListener(NativeAdManager.this);
                if (exposureListener instanceof BannerAdListener) {
                    // Yields null if this handle was never loaded through this manager or was
                    // already removed by onAdClosed; the listener then gets null.
                    NativeAdWrapper channelCallback = wrapperMap.get(nativeAdData);
                    ((BannerAdListener) getExposureCallback(NativeAdManager.this)).onAdExposure(channelCallback);
                }
            }

            @Override
            public void onRenderFail(NativeAdHandle nativeAdData) {

            }

            @Override
            public void onAdLeftApplication(NativeAdHandle nativeAdData) {


            }

            @Override
            public void onAdClicked(NativeAdHandle nativeAdData) {

                final AdData2 clickListener = getClickListener(NativeAdManager.this);
                if (clickListener instanceof BannerAdListener) {
                    // Same lookup rule as exposure: an unknown or closed handle reaches the
                    // listener as null.
                    NativeAdWrapper channelCallback = wrapperMap.get(nativeAdData);
                    ((BannerAdListener) getClickCallback(NativeAdManager.this)).onAdClicked(channelCallback);
                }
            }

            @Override
            public void onAdClosed(NativeAdHandle nativeAdData) {
                // Once removed, any later dismiss event for this handle passes a null wrapper to
                // the listener.
                wrapperMap.remove(nativeAdData);
            }

            @Override
            public void onAdOpenOverlay(NativeAdHandle nativeAdData) {

            }

            @Override
            public void onAdDismissed(NativeAdHandle nativeAdData) {

                final AdData2 dismissListener = getDismissListener(NativeAdManager.this);
                if (dismissListener instanceof BannerAdListener) {
                    // Dismiss does not remove the map entry; only onAdClosed does.
                    NativeAdWrapper channelCallback = wrapperMap.get(nativeAdData);
                    ((BannerAdListener) getDismissCallback(NativeAdManager.this)).onAdDismissed(channelCallback);
                }
            }
        };
    }

    /**
     * Returns the live map field itself, untyped, so changes made through it affect the lookups in
     * the callbacks above.
     */
    public static HashMap getWrapperMap(NativeAdManager manager) {
        return manager.wrapperMap;
    }

    /**
     * Every static getter from here on returns the same adData field; the names only pair a
     * "listener" check with a "callback" cast.
     */
    public static AdData2 getLoadListener(NativeAdManager nativeAdManager) {
        return nativeAdManager.adData;
    }

    public static AdData2 getLoadCallback(NativeAdManager nativeAdManager) {
        return nativeAdManager.adData;
    }

    public static AdData2 getErrorListener(NativeAdManager ad) {
        return ad.adData;
    }

    public static AdData2 getErrorCallback(NativeAdManager ad) {
        return ad.adData;
    }

    public static AdData2 getExposureListener(NativeAdManager exposure) {
        return exposure.adData;
    }

    public static AdData2 getExposureCallback(NativeAdManager callback) {
        return callback.adData;
    }

    public static AdData2 getClickListener(NativeAdManager call) {
        return call.adData;
    }

    public static AdData2 getClickCallback(NativeAdManager cb) {
        return cb.adData;
    }

    public static AdData2 getDismissListener(NativeAdManager dismiss) {
        return dismiss.adData;
    }

    public static AdData2 getDismissCallback(NativeAdManager cb) {
        return cb.adData;
    }

}
