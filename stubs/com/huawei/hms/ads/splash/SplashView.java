// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served. A load for a slot id the ad config
// lists under "huawei" (adsdk.StandInAds) draws the plain ad in this view with its skip button (the
// SDK's hidden PPSSkipButton) counting down 5 s: onAdLoaded, then onAdShowed once on the screen,
// onAdClick on a tap, onAdDismissed when skipped or at the end. Every other load reports
// onAdFailedToLoad(NO_AD); on the main thread, no network.
package com.huawei.hms.ads.splash;

import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.NoAdPoster;
import com.huawei.openalliance.ad.views.PPSSplashView;

public class SplashView extends PPSSplashView {

    private SplashAdDisplayListener displayListener;
    private int audioFocusType;
    private adsdk.StandInAds.Countdown countdown;

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAudioFocusType(int type) {
        this.audioFocusType = type;
    }

    public void load(final String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        if (adsdk.StandInAds.knows("huawei", adId)) {
            NoAdPoster.post(new Runnable() {
                @Override
                public void run() {
                    show(adId, listener);
                }
            });
            return;
        }
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdParam.NO_AD);
            }
        });
    }

    private void show(String adId, final SplashAdLoadListener listener) {
        android.widget.FrameLayout adView = adsdk.StandInAds.adView(getContext(), adsdk.StandInAds.title("华为", adId), 0xFFC7000B);
        final android.widget.TextView skip = adsdk.StandInAds.skipButton(adView, skipButton());
        skip.setVisibility(INVISIBLE);
        countdown = new adsdk.StandInAds.Countdown(5000, skip) {
            @Override
            public void onEnd() {
                listener.onAdDismissed();
            }
        };
        adsdk.StandInAds.onClick(adView, v -> {
            if (displayListener != null) {
                displayListener.onAdClick();
            }
        });
        addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onAdLoaded();
        adsdk.StandInAds.whenShown(this, () -> {
            if (displayListener != null) {
                displayListener.onAdShowed();
            }
            countdown.start();
        });
    }

    public void pauseView() {
    }

    public void resumeView() {
    }

    public void destroyView() {
        if (countdown != null) {
            countdown.stop();
        }
        removeAllViews();
    }

    public static class SplashAdLoadListener {
        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdLoaded() {
        }

        public void onAdDismissed() {
        }
    }
}
