// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk): a splash or feed load for a
// slot id the ad config knows (adsdk.StandInAds) is answered with a plain splash ad
// (component.splash.e_2) or feed ad (StandInFeedAd);
// every other load reports "no ad" to the listener on the main thread; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    /** Pangle's no-fill error code. */
    public static final int ERROR_NO_AD = 20001;
    public static final String MESSAGE_NO_AD = "no ad";

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative(context);
    }

    static final class NoFillAdNative implements TTAdNative {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final Context context;

        NoFillAdNative(Context context) {
            this.context = context;
        }

        private void noAd(final ErrorListener listener) {
            if (listener == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_NO_AD, MESSAGE_NO_AD);
                }
            });
        }

        @Override
        public void loadFeedAd(final AdSlot adSlot, final FeedAdListener listener) {
            if (listener == null || !adsdk.StandInAds.knows("toutiao", adSlot.getCodeId())) {
                noAd(listener);
                return;
            }
            handler.post(() -> listener.onFeedAdLoad(new java.util.ArrayList<TTFeedAd>(
                    java.util.Collections.singletonList(new StandInFeedAd(adSlot.getCodeId())))));
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            noAd(listener);
        }

        @Override
        public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
            if (listener == null || !adsdk.StandInAds.knows("toutiao", adSlot.getCodeId())) {
                noAd(listener);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSplashAdLoad(new com.bytedance.sdk.openadsdk.component.splash.e_2(context, adSlot.getCodeId()));
                }
            });
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            noAd(listener);
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
            noAd(listener);
        }
    }
}
