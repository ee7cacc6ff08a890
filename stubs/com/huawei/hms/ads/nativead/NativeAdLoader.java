// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served. A load for a slot id the ad config
// lists under "huawei" (adsdk.StandInAds) hands one plain ad (StandInNativeAd) to the loaded
// listener; every other load reports onAdFailed(NO_AD) to the ad listener; on the main thread, no
// network.
package com.huawei.hms.ads.nativead;

import android.content.Context;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.NoAdPoster;

public class NativeAdLoader {

    private final AdListener adListener;
    private final NativeAd.NativeAdLoadedListener loadedListener;
    private final String adId;

    private NativeAdLoader(String adId, NativeAd.NativeAdLoadedListener loadedListener, AdListener adListener) {
        this.adId = adId;
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public void loadAd(AdParam adParam) {
        if (loadedListener != null && adsdk.StandInAds.knows("huawei", adId)) {
            NoAdPoster.post(new Runnable() {
                @Override
                public void run() {
                    loadedListener.onNativeAdLoaded(new StandInNativeAd(adId, adListener));
                }
            });
            return;
        }
        if (adListener == null) {
            return;
        }
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailed(AdParam.NO_AD);
            }
        });
    }

    public static class Builder {
        private NativeAd.NativeAdLoadedListener loadedListener;
        private AdListener adListener;
        private NativeAdConfiguration options;

        private final String adId;

        public Builder(Context context, String adId) {
            this.adId = adId;
        }

        public Builder setNativeAdLoadedListener(NativeAd.NativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder setAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder setNativeAdOptions(NativeAdConfiguration options) {
            this.options = options;
            return this;
        }

        public NativeAdLoader build() {
            return new NativeAdLoader(adId, loadedListener, adListener);
        }
    }
}
