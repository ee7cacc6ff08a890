// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: ad event listener;
// every method does nothing unless overridden.
package com.huawei.hms.ads;

public class AdListener {

    public void onAdClicked() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdImpression() {
    }
}
