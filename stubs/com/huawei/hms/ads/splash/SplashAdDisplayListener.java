// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: display listener of a
// SplashView; every method does nothing unless overridden.
package com.huawei.hms.ads.splash;

public class SplashAdDisplayListener {

    public void onAdShowed() {
    }

    public void onAdClick() {
    }
}
