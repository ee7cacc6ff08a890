// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk): serves no ads. Every
// TTAdNative it creates reports "no ad" to the listener on the main thread; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdManager {

    /** Pangle's no-fill error code. */
    public static final int ERROR_NO_AD = 20001;
    public static final String MESSAGE_NO_AD = "no ad";

    public TTAdNative createAdNative(Context context) {
        return new NoFillAdNative();
    }

    static final class NoFillAdNative implements TTAdNative {
        private final Handler handler = new Handler(Looper.getMainLooper());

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
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            noAd(listener);
        }

        @Override
        public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            noAd(listener);
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            noAd(listener);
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
