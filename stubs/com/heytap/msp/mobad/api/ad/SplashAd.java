// Stand-in for the OPPO (HeyTap) mobad SDK, not served. Like the SDK, the constructor starts the
// fetch. For a slot id the ad config lists under "oppo_sdk" (adsdk.StandInAds) it draws the plain
// ad over the activity with a skip button counting down 5 s: onAdShow once on the screen, onAdClick
// on a tap, onAdDismissed when skipped or at the end (the ad is then taken away). Every other slot
// reports onAdFailed; on the main thread, no network.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import adsdk.StandInAds;

public class SplashAd {

    /** The SDK's splash implementation (read by the app); the stand-in has none. */
    private Object mSplashAdImpl;
    private FrameLayout adView;
    private StandInAds.Countdown countdown;

    public SplashAd(final Activity activity, final String posId, final ISplashAdListener listener, SplashAdParams params) {
        if (listener == null) {
            return;
        }
        if (StandInAds.knows("oppo_sdk", posId)) {
            NoAdAnswer.post(new Runnable() {
                @Override
                public void run() {
                    show(activity, posId, listener);
                }
            });
            return;
        }
        NoAdAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NoAdAnswer.NO_AD, NoAdAnswer.MESSAGE);
            }
        });
    }

    private void show(Activity activity, String posId, final ISplashAdListener listener) {
        adView = StandInAds.adView(activity, StandInAds.title("OPPO", posId), 0xFF2E7D32);
        countdown = new StandInAds.Countdown(5000, StandInAds.skipButton(activity, adView)) {
            @Override
            public void onEnd() {
                destroyAd();
                listener.onAdDismissed();
            }
        };
        StandInAds.onClick(adView, v -> listener.onAdClick());
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(adView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAds.whenShown(adView, () -> {
            listener.onAdShow();
            countdown.start();
        });
    }

    public void destroyAd() {
        if (countdown != null) {
            countdown.stop();
        }
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
    }
}
