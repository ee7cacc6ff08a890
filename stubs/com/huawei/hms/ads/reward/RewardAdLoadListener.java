// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: load listener of a RewardAd;
// every method does nothing unless overridden.
package com.huawei.hms.ads.reward;

public class RewardAdLoadListener {

    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
