/*
 * Adapts a full-screen video ad from the openadsdk SDK to the InterstitialAd interface. Loading
 * starts from the reportUnsupportedType override, which initializes the SDK with the source's app
 * id and loads the source's code id with this object as the callback. A loaded ad is stored, gets
 * a FullScreenListener, and is passed as a one-item list to the owner's listener when that is a
 * FeedAdListener. SDK errors go to reportError. show plays the stored ad in owner.context, at most
 * once per instance.
 */
package ad.sdk.adapter;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import ad.listener.AdShowHandler2;
import ad.listener.FeedAdListener;
import ad.listener.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import common.log.Logger;

import ad.gdt.adapter.AdSdkHelper;

public class CsjFullScreenAd extends AdFailureReporter implements TTAdNative.FullScreenVideoAdListener, InterstitialAd {
    public TTFullScreenVideoAd fullScreenAd;

    public TTAdNative adNative;

    /**
     * Set by the first show and never reset, so one instance shows at most one ad.
     */
    public AtomicBoolean shown = new AtomicBoolean();

    public CsjFullScreenAd(AdConfig owner, AdConfig2 source) {
        super(owner, source);
        new HashMap<>();
    }

    @Override
    public void onResult(AdShowHandler2 result) {

    }

    @Override
    public void show() {
        // owner.context must be an Activity, otherwise the cast throws.
        showAd((Activity) owner.context);
    }

    private void showAd(Activity activity) {
        Logger.e("CSJFTAG", "showAd activity = " + activity);
        if (fullScreenAd != null) {
            // compareAndSet lets only the first caller through, even when two threads call show at
            // once.
            if (shown.compareAndSet(false, true)) {
                Logger.e("CSJFTAG", "show");
                fullScreenAd.showFullScreenVideoAd(activity);
                // The played ad is dropped, so a later dismiss has nothing to clear.
                fullScreenAd = null;
            }
        }
    }

    @Override
    public void dismiss() {
        // No SDK call is made; the reference is just dropped.
        if (fullScreenAd != null) fullScreenAd = null;
    }

    @Override
    public void reportUnsupportedType() {
        SdkInitHelper.init(owner.context, source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID), null);
        adNative = AdSdkHelper.getAdManager().createAdNative(owner.context.getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID))
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(1, 1)
                .build();
        adNative.loadFullScreenVideoAd(
                adSlot,
                this);
    }

    @Override
    public void onError(int i, String s) {
        // The SDK's error code and message become the AdException passed to the owner.
        reportError(new AdException(i, s));
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
        fullScreenAd = ttFullScreenVideoAd;
        ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new FullScreenListener());
        ArrayList<InterstitialAd> list = new ArrayList<>();
        list.add(this);
        if (owner.listener instanceof FeedAdListener) {
            ((FeedAdListener) owner.listener).onAdLoaded(list);
        }
    }

    @Override
    public void onFullScreenVideoCached() {

    }

    /**
     * Maps SDK interaction callbacks onto the owner's listener, only when it is a FeedAdListener:
     * show becomes onAdShow followed at once by onAdVideoEnd, bar click becomes onAdClicked, close
     * becomes onAdDismissed and video complete becomes onAdRender, while a skip is ignored.
     */
    public class FullScreenListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        @Override
        public void onAdShow() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdShow();
                ((FeedAdListener) owner.listener).onAdVideoEnd();
            }
        }

        @Override
        public void onAdVideoBarClick() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdClicked();
            }
        }

        @Override
        public void onAdClose() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdDismissed();
            }
        }

        @Override
        public void onVideoComplete() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdRender();
            }
        }

        @Override
        public void onSkippedVideo() {

        }
    }
}
