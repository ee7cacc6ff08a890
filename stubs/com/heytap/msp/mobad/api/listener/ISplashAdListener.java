// Stand-in for the OPPO (HeyTap) mobad SDK, not served: listener of a SplashAd.
package com.heytap.msp.mobad.api.listener;

public interface ISplashAdListener {

    void onAdShow();

    void onAdShow(String transportData);

    void onAdDismissed();

    void onAdFailed(int code, String msg);

    @Deprecated
    void onAdFailed(String msg);

    void onAdClick();
}
