// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk): serves no ads, so no
// instance of this type is ever handed out; only the members the app calls are declared.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTSplashAd {

    java.util.Map<String, Object> getMediaExtraInfo();

    View getSplashView();

    void setNotAllowSdkCountdown();

    void setSplashInteractionListener(AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
