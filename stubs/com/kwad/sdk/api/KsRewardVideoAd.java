// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: a loaded reward video
// (StandInKsRewardVideoAd); only the members the app and its caller call are declared.
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {

    boolean isAdEnable();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    /** Plays the video over the activity. */
    void showRewardVideoAd(Activity activity, KsVideoPlayConfig config);

    interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayStart();

        void onVideoPlayEnd();

        void onRewardVerify();
    }
}
