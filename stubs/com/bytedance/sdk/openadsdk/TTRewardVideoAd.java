// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk): the reward video ad
// (TTAdManager serves it); only the members the app calls are declared.
package com.bytedance.sdk.openadsdk;

public interface TTRewardVideoAd {

    java.util.Map<String, Object> getMediaExtraInfo();

    void showRewardVideoAd(android.app.Activity activity);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verified, int amount, String name);
    }
}
