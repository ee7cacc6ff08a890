// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads.nativead), not served: the native ad
// NativeAdLoader serves for a slot id the ad config knows, a plain ad (adsdk.StandInAds): its title,
// a description, one solid-colour image (a data: URI, no network), no video. Bound to a NativeView
// on the screen it reports onAdImpression to the loader's AdListener, and a tap on the view
// onAdClicked.
package com.huawei.hms.ads.nativead;

import android.net.Uri;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.Image;
import com.huawei.hms.ads.VideoOperator;

import java.util.Collections;
import java.util.List;

import adsdk.StandInAds;

class StandInNativeAd implements NativeAd {

    final AdListener listener;
    private final String title;
    private final Image image = new Image(Uri.parse(StandInAds.imageUri("C7000B")), 320, 180);

    StandInNativeAd(String adId, AdListener listener) {
        this.title = StandInAds.title("华为", adId);
        this.listener = listener;
    }

    @Override public void destroy() { }
    @Override public String getTitle() { return title; }
    @Override public String getDescription() { return "华为信息流广告"; }
    @Override public List<Image> getImages() { return Collections.singletonList(image); }
    @Override public Object getMediaContent() { return null; }
    @Override public Video getVideo() { return null; }
    /** A picture ad (types over 100 are app downloads). */
    @Override public int getCreativeType() { return 2; }
    @Override public List<DislikeAdReason> getDislikeAdReasons() { return Collections.emptyList(); }
    @Override public void dislikeAd(DislikeAdReason reason) { }

    @Override
    public VideoOperator getVideoOperator() {
        return new VideoOperator() {
            @Override public boolean hasVideo() { return false; }
            @Override public void setVideoLifecycleListener(VideoLifecycleListener listener) { }
        };
    }
}
