// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads.nativead), not served: the view a native ad is
// bound to. Bound to a served ad (StandInNativeAd), its showing on the screen is the ad's impression
// and a tap on it the ad's click, both told to the loader's AdListener.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeView extends FrameLayout {
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeView(Context context) {
        super(context);
    }

    public void setMediaView(MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        if (nativeAd instanceof StandInNativeAd && ((StandInNativeAd) nativeAd).listener != null) {
            final com.huawei.hms.ads.AdListener listener = ((StandInNativeAd) nativeAd).listener;
            adsdk.StandInAds.whenShown(this, listener::onAdImpression);
            adsdk.StandInAds.onClick(this, v -> listener.onAdClicked());
        }
    }
}
