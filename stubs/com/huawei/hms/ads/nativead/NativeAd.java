// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: serves no ads. No instance is ever
// handed out; only the members the app calls are declared.
package com.huawei.hms.ads.nativead;

public interface NativeAd {

    void destroy();

    interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
