// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: serves no ads. Every load reports
// onRewardAdFailedToLoad(NO_AD) on the main thread; no network.
package com.huawei.hms.ads.reward;

import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.NoAdPoster;

public class RewardAd {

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
