// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk): a splash, feed, full-screen or reward
// load for a slot id the ad config knows (adsdk.StandInAds) is answered with a plain ad: a splash ad
// (component.splash.e_2), a feed ad (StandInFeedAd), or a full-screen or reward video shown over the
// activity with a close button (a reward video completes after 3 s);
// every other load reports "no ad" to the listener on the main thread; no network.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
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

        /**
         * The timeout argument is ignored and onTimeout is never called in this stub, unlike
         * Pangle, which reports onTimeout when a splash load runs past the given time.
         */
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
        public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
            if (listener == null || !adsdk.StandInAds.knows("toutiao", adSlot.getCodeId())) {
                noAd(listener);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRewardVideoAdLoad(new RewardVideoAd(adSlot.getCodeId()));
                    listener.onRewardVideoCached();
                }
            });
        }

        @Override
        public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
            if (listener == null || !adsdk.StandInAds.knows("toutiao", adSlot.getCodeId())) {
                noAd(listener);
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onFullScreenVideoAdLoad(new FullScreenVideoAd(adSlot.getCodeId()));
                    listener.onFullScreenVideoCached();
                }
            });
        }
    }

    /** The plain reward video over the activity; after 3 s it completes and the reward is verified. */
    static final class RewardVideoAd implements TTRewardVideoAd {
        private final String codeId;
        private RewardAdInteractionListener listener;

        RewardVideoAd(String codeId) {
            this.codeId = codeId;
        }

        /**
         * A new empty map on every call in this stub, where Pangle returns the extra data of the
         * loaded ad.
         */
        @Override
        public java.util.Map<String, Object> getMediaExtraInfo() {
            return new java.util.HashMap<>();
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            adsdk.StandInAds.overlay(activity, adsdk.StandInAds.title("穿山甲", codeId), 0xFF2B6CB0, new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    listener.onAdVideoBarClick();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    listener.onAdClose();
                }
            });
            listener.onAdShow();
            adsdk.StandInAds.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onVideoComplete();
                    // Fixed values here (verified, amount 1, name "reward"), where Pangle passes
                    // the reward configured for the slot.
                    listener.onRewardVerify(true, 1, "reward");
                }
            }, 3000);
        }
    }

    /** The plain full-screen ad over the activity: shown, clicked on a tap, closed by its button. */
    static final class FullScreenVideoAd implements TTFullScreenVideoAd {
        private final String codeId;
        private FullScreenVideoAdInteractionListener listener;

        FullScreenVideoAd(String codeId) {
            this.codeId = codeId;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        /**
         * Neither onVideoComplete nor onSkippedVideo is ever called in this stub, unlike Pangle,
         * which reports the video ending or being skipped.
         */
        @Override
        public void showFullScreenVideoAd(Activity activity) {
            adsdk.StandInAds.overlay(activity, adsdk.StandInAds.title("穿山甲", codeId), 0xFF2B6CB0, new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    listener.onAdVideoBarClick();
                }
            }, new Runnable() {
                @Override
                public void run() {
                    listener.onAdClose();
                }
            });
            listener.onAdShow();
        }
    }
}
