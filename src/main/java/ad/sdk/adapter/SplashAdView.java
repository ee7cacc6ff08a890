/*
 * Loads and shows one splash ad through the ad SDK and reports its load, show, click and error
 * events to the base handler. An instance either loads its own ad in bindView, using the app id
 * and code id from the config, or starts from an already loaded item. Showing adds the ad view to
 * a container once and replaces the SDK's countdown with a local timer. The timer ending, the skip
 * view, SDK skip or time-over, and the delayed close after a click all end through closeSplash.
 */
package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.listener.SplashAd2;
import app.ad.item.TtSplashAd;

import ad.gdt.adapter.AdSdkHelper;

public class SplashAdView extends BaseAdHandler implements TTSplashAd.AdInteractionListener {

    /**
     * Guards showInContainer so the ad view is added at most once per instance, even when called
     * from several threads.
     */
    public AtomicBoolean loaded = new AtomicBoolean();
    public TTAdNative adNative;
    public TTSplashAd splashAd;
    /**
     * Null when no countdown is running; set when the ad is shown and cleared by cancelCountdown.
     */
    public SkipCountDownTimer countdownTimer;

    public SplashAdView(AdConfig top, AdConfig2 top2) {
        super(top, top2);
    }

    /**
     * Takes the ad already held by the item, so showInContainer can run without bindView.
     */
    public SplashAdView(TtSplashAd item) {
        super(item);
        splashAd = item.getSplashAd();
    }

    /**
     * 关闭广告
     *
     * @param skip 是否是跳过
     */
    private void closeSplash(boolean skip) {
        // Stopping the timer first keeps its onFinished from calling closeSplash again after the
        // ad has finished.
        cancelCountdown();
        finish(skip);
    }

    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public void bindView(View view) {
        // Initializes the SDK with the configured app id before creating the loader; the load
        // result arrives in SplashLoadListener.
        String appId = adConfig2.valueMap.getString(AdConfig2.AdConfigKey.APP_ID);
        SdkInitHelper.init(adConfig.context, appId, null);
        adNative = AdSdkHelper.getAdManager().createAdNative(adConfig.context);
        String codeId = adConfig2.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID);
        adNative.loadSplashAd(getAdSlot(codeId), new SplashAdView.SplashLoadListener(), adConfig.height);
    }

    private AdSlot getAdSlot(String codeId) {
        // Requests deep-link support and an image accepted size of 1080 by 1920.
        return new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
    }

    @Override
    public void onAdClicked(View view, int i) {
        reportClick();
    }

    @Override
    public void onAdShow(View view, int i) {
        reportShow();
    }

    @Override
    public void onAdSkip() {
        long display = System.currentTimeMillis();
    }

    @Override
    public void onAdTimeOver() {
        closeSplash(false);
    }

    @Override
    public void showInContainer(ViewGroup container) {
        if (container == null || splashAd == null) {
            return;
        }
        if (loaded.compareAndSet(false, true)) {
            showSplashAd(container, splashAd);
        }
    }

    private void showSplashAd(ViewGroup container, TTSplashAd splashAd) {
        // The SDK's own countdown is turned off because CountdownHandler below ends the splash
        // instead.
        splashAd.setNotAllowSdkCountdown();
        container.addView(splashAd.getSplashView());
        // skipView comes from the base handler and may be null, in which case only the timer or
        // the SDK can end the splash.
        if (skipView != null) {
            skipView.setOnClickListener(new SkipClickListener());
        }
        // The timer runs 5000 ms with a tick every 1000 ms, so the ad ends about five seconds
        // after showing unless it is skipped or clicked.
        countdownTimer = new SkipCountDownTimer(new CountdownHandler(), 5000, 1000);
        countdownTimer.start();
        splashAd.setSplashInteractionListener(new SplashInteractionListener());
    }

    // Closes the splash a short while after a click
    public class DelayedFinishTask implements Runnable {
        @Override
        public void run() {
            closeSplash(false);
        }
    }

    public class SplashLoadListener implements TTAdNative.SplashAdListener {

        @Override
        public void onTimeout() {
            reportError(new AdException(10006, "广告拉取超时"));
        }

        @Override
        public void onError(int code, String msg) {
            SplashAdView.this.reportError(new AdException(code, msg));
        }

        @Override
        public void onSplashAdLoad(TTSplashAd splashAd) {
            // A null ad counts as no fill and is reported with code 10008. A timeout is reported
            // with 10006, and SDK errors keep their own code.
            if (splashAd == null) {
                reportError(new AdException(10008, "广告无填充"));
                return;
            }
            // The loaded ad is kept for showInContainer, and this handler is passed up as the only
            // item of the result list.
            SplashAdView.this.splashAd = splashAd;
            ArrayList<SplashAd2> list = new ArrayList<>();
            list.add(SplashAdView.this);
            SplashAdView.this.onAdLoaded(list);
        }
    }

    public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

        @Override
        public void onAdClicked(View view, int type) {
            reportClick();
            // The timer is stopped at once so it cannot close the ad during the one-second wait
            // before DelayedFinishTask runs.
            cancelCountdown();
            AdThreadUtils.getMainHandler().postDelayed(new DelayedFinishTask(), 1000);
        }

        @Override
        public void onAdShow(View view, int type) {
            reportShow();
        }

        @Override
        public void onAdSkip() {
            closeSplash(true);
        }

        @Override
        public void onAdTimeOver() {
            closeSplash(false);
        }
    }

    public class CountdownHandler implements SkipCountDownTimer.CountdownListener {

        @Override
        public void onTick(long millis) {
            // Forwards the remaining milliseconds to the base handler's onTick.
            SplashAdView.this.onTick(millis);
        }

        @Override
        public void onFinished() {
            closeSplash(false);
        }
    }

    public class SkipClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            closeSplash(true);
        }
    }
}
