// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: serves no ads. The manager
// answers every load with onError on the main thread; no network.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public abstract class KsLoadManager {

    /** The SDK's "no ad" error code. */
    public static final int ERROR_NO_AD = 40003;

    static final KsLoadManager NO_FILL = new KsLoadManager() {
    };

    private final Handler handler = new Handler(Looper.getMainLooper());

    private void noAd(final ErrorListener listener) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ERROR_NO_AD, "no ad");
            }
        });
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        noAd(listener);
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        noAd(listener);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        noAd(listener);
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        noAd(listener);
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
