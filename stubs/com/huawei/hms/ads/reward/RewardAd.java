// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served. A load for a slot id the ad
// config lists under "huawei" (adsdk.StandInAds) answers onRewardedLoaded, any other
// onRewardAdFailedToLoad(NO_AD), on the main thread; no network. Shown, the plain ad plays over the
// activity: onRewardAdOpened, after 3 s onRewarded; its close button calls onRewardAdClosed.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.NoAdPoster;

import adsdk.StandInAds;

public class RewardAd {

    private final String adId;

    /** The loaded ad's internal holder (the stand-in's ad carries no content); none while nothing is loaded. */
    private com.huawei.openalliance.ad.inter.data.c_2 g;

    public boolean isLoaded() {
        return g != null;
    }

    /** Shows the loaded ad; with none loaded the listener hears a failure to show. */
    public void show(Activity activity, final RewardAdStatusListener listener) {
        if (listener == null) {
            return;
        }
        if (g == null) {
            listener.onRewardAdFailedToShow(AdParam.NO_AD);
            return;
        }
        StandInAds.overlay(activity, StandInAds.title("华为", adId), 0xFFC7000B, v -> { },
                listener::onRewardAdClosed);
        listener.onRewardAdOpened();
        StandInAds.postDelayed(() -> listener.onRewarded(new Reward()), 3000);
    }

    public RewardAd(Context context, String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        final boolean known = StandInAds.knows("huawei", adId);
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                if (known) {
                    g = new com.huawei.openalliance.ad.inter.data.c_2(null);
                    listener.onRewardedLoaded();
                } else {
                    listener.onRewardAdFailedToLoad(AdParam.NO_AD);
                }
            }
        });
    }
}
