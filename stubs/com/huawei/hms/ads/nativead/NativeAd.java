// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: a native ad (NativeAdLoader serves
// StandInNativeAd); only the members the app calls are declared.
package com.huawei.hms.ads.nativead;

public interface NativeAd {

    void destroy();

    String getTitle();

    String getDescription();

    java.util.List<com.huawei.hms.ads.Image> getImages();

    Object getMediaContent();

    com.huawei.hms.ads.VideoOperator getVideoOperator();

    Video getVideo();

    int getCreativeType();

    java.util.List<DislikeAdReason> getDislikeAdReasons();

    void dislikeAd(DislikeAdReason reason);

    /** The "ad choices" mark of a native ad: its text and icons. */
    abstract class ChoicesInfo {
        public abstract String getContent();

        public abstract java.util.List<com.huawei.hms.ads.Image> getIcons();
    }

    interface Video {
        int getDuration();
    }

    interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
