// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served. For a slot id the ad config lists
// under "ks" (adsdk.StandInAds) a native load answers one plain ad (StandInKsNativeAd), a splash
// load one plain splash (StandInKsSplashAd) and a reward load one plain reward video
// (StandInKsRewardVideoAd); every other load answers onError on the main thread;
// no network.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public abstract class KsLoadManager {

    /** The SDK's "no ad" error code. */
    public static final int ERROR_NO_AD = 40003;

    static final KsLoadManager INSTANCE = new KsLoadManager() {
    };

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Posts the ad's delivery to the main thread when the config knows the scene's slot id, else the
     * SDK's "no ad" error.
     */
    private void answer(KsScene scene, final ErrorListener listener, Runnable ad) {
        if (listener == null) {
            return;
        }
        handler.post(adsdk.StandInAds.knows("ks", String.valueOf(scene.posId)) ? ad
                : () -> listener.onError(ERROR_NO_AD, "no ad"));
    }

    public void loadNativeAd(final KsScene scene, final NativeAdListener listener) {
        answer(scene, listener, () -> listener.onNativeAdLoad(new java.util.ArrayList<KsNativeAd>(
                java.util.Collections.singletonList(new StandInKsNativeAd(scene.posId)))));
    }

    public void loadFeedAd(KsScene scene, final FeedAdListener listener) {
        answer(scene, listener, () -> listener.onError(ERROR_NO_AD, "no ad"));
    }

    public void loadRewardVideoAd(final KsScene scene, final RewardVideoAdListener listener) {
        answer(scene, listener, () -> {
            listener.onRequestResult(1);
            listener.onRewardVideoAdLoad(new java.util.ArrayList<KsRewardVideoAd>(
                    java.util.Collections.singletonList(new StandInKsRewardVideoAd(scene.posId))));
        });
    }

    public void loadSplashScreenAd(final KsScene scene, final SplashScreenAdListener listener) {
        answer(scene, listener, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new StandInKsSplashAd(scene.posId));
        });
    }

    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface NativeAdListener extends ErrorListener {
        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }
}
