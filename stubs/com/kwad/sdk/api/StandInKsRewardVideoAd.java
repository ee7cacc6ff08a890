// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: the reward video KsLoadManager
// serves for a slot id the ad config knows. Shown, it plays the plain ad (adsdk.StandInAds) over the
// activity: onVideoPlayStart, onAdClicked on a tap; after 3 s onVideoPlayEnd and onRewardVerify;
// the close button calls onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;

import adsdk.StandInAds;

class StandInKsRewardVideoAd implements KsRewardVideoAd {

    private final long posId;
    private RewardAdInteractionListener listener;
    private boolean shown;

    StandInKsRewardVideoAd(long posId) {
        this.posId = posId;
    }

    @Override
    public boolean isAdEnable() {
        return true;
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        if (shown || activity == null || listener == null) {
            return;
        }
        shown = true;
        StandInAds.overlay(activity, StandInAds.title("快手", String.valueOf(posId)), 0xFFFF5000,
                v -> listener.onAdClicked(), () -> listener.onPageDismiss());
        listener.onVideoPlayStart();
        StandInAds.postDelayed(() -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        }, 3000);
    }
}
