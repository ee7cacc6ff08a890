/*
 * AdConfig.loadNext starts it by calling reportUnsupportedType, which initialises the SDK with the
 * source's APP_ID and loads the CODE_ID slot with this object as the load listener. When the ad
 * arrives it is kept and this object becomes its interaction listener. The owner's VideoAdListener
 * then receives a one-item list holding this object, through which the app calls show. Load errors
 * go to reportError from AdFailureReporter. The other events are handed on only when the request's
 * listener is a VideoAdListener.
 */
package ad.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import ad.gdt.adapter.AdSdkHelper;
import ad.listener.AdShowHandler2;
import ad.listener.AdShowable;
import ad.listener.VideoAdListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Pangle (toutiao) reward video of InterstitialAdFactory: loads the CODE_ID slot, hands itself
 * to the owner's VideoAdListener and reports the ad's events there, as RewardAdAdapter does for GDT.
 */
public class FeedAd extends AdFailureReporter implements AdShowable, TTAdNative.RewardVideoAdListener,
        TTRewardVideoAd.RewardAdInteractionListener {
    public TTRewardVideoAd rewardAd;
    /**
     * Makes show play the ad at most once, even if it is called again or from two threads.
     */
    public AtomicBoolean shown = new AtomicBoolean();

    public FeedAd(AdConfig owner, AdConfig2 source) {
        super(owner, source);
    }

    @Override
    public void onResult(AdShowHandler2 controller) {
        // The handler is kept in the inherited adType field.
        adType = controller;
    }

    @Override
    public void reportUnsupportedType() {
        SdkInitHelper.init(owner.context, source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID), null);
        // The native loader gets the application context, not the request's context itself.
        TTAdNative adNative = AdSdkHelper.getAdManager().createAdNative(owner.context.getApplicationContext());
        adNative.loadRewardVideoAd(new AdSlot.Builder()
                .setCodeId(source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID))
                .setSupportDeepLink(true)
                .build(), this);
    }

    @Override
    public void show() {
        if (rewardAd != null && shown.compareAndSet(false, true)) {
            // Requires owner.context to be an Activity, since the cast fails otherwise. It is
            // reached only after onRewardVideoAdLoad has set rewardAd.
            rewardAd.showRewardVideoAd((Activity) owner.context);
        }
    }

    private VideoAdListener listener() {
        return owner.listener instanceof VideoAdListener ? (VideoAdListener) owner.listener : null;
    }

    @Override
    public void onError(int code, String message) {
        reportError(new AdException(code, message));
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        rewardAd = ad;
        ad.setRewardAdInteractionListener(this);
        ArrayList<AdShowable> ads = new ArrayList<>();
        ads.add(this);
        if (listener() != null) listener().onAdLoaded(ads);
    }

    @Override
    public void onRewardVideoCached() {
        // Caching of the video is passed on as onAdPlayed.
        if (listener() != null) listener().onAdPlayed();
    }

    @Override
    public void onAdShow() {
        if (listener() != null) {
            // One show event produces both onAdShow and onAdEnd on the listener, in that order.
            listener().onAdShow();
            listener().onAdEnd();
        }
    }

    @Override
    public void onAdVideoBarClick() {
        if (listener() != null) listener().onAdClicked();
    }

    @Override
    public void onAdClose() {
        if (listener() != null) listener().onAdDismissed();
    }

    @Override
    public void onVideoComplete() {
        if (listener() != null) listener().onVideoComplete();
    }

    @Override
    public void onRewardVerify(boolean verified, int amount, String name) {
        // Only a verified reward reaches the listener, as onVideoCompleted; the amount and name
        // are not passed on.
        if (verified && listener() != null) listener().onVideoCompleted();
    }
}
