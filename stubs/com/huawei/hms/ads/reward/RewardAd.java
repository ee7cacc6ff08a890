// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: serves no reward ads. Every load
// reports onRewardAdFailedToLoad(NO_AD) on the main thread; no network.
package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.NoAdPoster;

public class RewardAd {

    /** The loaded ad's internal holder; none while nothing is loaded. */
    private com.huawei.openalliance.ad.inter.data.c_2 g;

    public boolean isLoaded() {
        return g != null;
    }

    /** Shows the loaded ad; with none loaded the listener hears a failure to show. */
    public void show(Activity activity, RewardAdStatusListener listener) {
        if (listener != null && g == null) {
            listener.onRewardAdFailedToShow(AdParam.NO_AD);
        }
    }

    public RewardAd(Context context, String adId) {
    }

    public void loadAd(AdParam adParam, final RewardAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardAdFailedToLoad(AdParam.NO_AD);
            }
        });
    }
}
