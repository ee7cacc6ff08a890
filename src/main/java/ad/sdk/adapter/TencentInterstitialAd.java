/*
 * Loads a Tencent unified interstitial in full-screen form and passes its events to the owner's
 * listener. reportUnsupportedType builds the ad from the source's app id and code id, applies
 * video options and starts the load. onADReceive then marks it loaded and hands this object to the
 * listener. show displays it at most once, and dismiss closes and destroys it.
 */
package ad.sdk.adapter;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.FeedAdListener;
import ad.listener.InterstitialAd;

// 腾讯广点通插屏
public class TencentInterstitialAd extends AdFailureReporter implements InterstitialAd {
    public UnifiedInterstitialAD ad;
    public AdListenerProxy.ListenerCallbacks adListener;
    public boolean loaded = false;
    /**
     * Set by the first successful show and never reset here, so one instance shows at most once.
     */
    public AtomicBoolean shown = new AtomicBoolean();
    /**
     * Used only when owner.loader is null: muted autoplay with both policies set to 1.
     */
    public final VideoOptions defaultOptions = new VideoOptions.VideoOptionsBuilder()
            .setAutoPlayPolicy(1)
            .setVideoPlayPolicy(1)
            .setAutoPlayMuted(true)
            .build();


    public TencentInterstitialAd(AdConfig owner, AdConfig2 adConfig) {
        super(owner, adConfig);
        adListener = new InterstitialAdListener();
    }

    /**
     * Kept so show can pass it to AdUtils.bindController.
     */
    @Override
    public void onResult(AdShowHandler2 adType2) {

        this.adType = adType2;
    }

    @Override
    public void dismiss() {
        // Clearing ad makes later show calls do nothing and makes a repeated dismiss a no-op.
        if (ad != null) {
            ad.close();
            ad.destroy();
            ad = null;
        }
    }
    @Override
    public void reportUnsupportedType() {

        // owner.context must be an Activity or the cast throws; the callbacks reach the SDK
        // wrapped by AdListenerProxy.
        ad = new UnifiedInterstitialAD((Activity) owner.context, source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID),
                source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID), new AdListenerProxy(adListener).createProxy());
       // Caller-supplied options take precedence over the defaults.
       VideoOptions vo = owner.loader != null ? owner.loader : defaultOptions;
        ad.setVideoOption(
                new VideoOption.Builder().setAutoPlayMuted(vo.getAutoPlayMuted()).setAutoPlayPolicy(vo.getAutoPlayPolicy()).build());
        ad.setVideoPlayPolicy(vo.getVideoPlayPolicy());
        // Reset before loading so show stays blocked until onADReceive sets it again.
        loaded = false;
        ad.loadFullScreenAD();
    }

    @Override
    public void show() {
        // compareAndSet is checked last, so the one-time flag is used up only when an ad is loaded
        // and present.
        if (loaded && ad != null && shown.compareAndSet(false, true)) {
            AdUtils.bindController(ad, adType);
            ad.showFullScreenAD((Activity) owner.context);
        }
    }

    /**
     * Each event reaches owner.listener only if it is a FeedAdListener; otherwise it is dropped.
     */
    public class InterstitialAdListener implements AdListenerProxy.ListenerCallbacks {

        @Override
        public void onADReceive() {
            loaded = true;
            ArrayList<InterstitialAd> ad1 = new ArrayList<>();
            ad1.add(TencentInterstitialAd.this);
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdLoaded(ad1);
            }

        }

        @Override
        public void onVideoCached() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdVideoStart();
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            // The SDK error becomes an AdException passed to the base class's reportError.
            int code = adError.getErrorCode();
            String msg2 = adError.getErrorMsg();
            reportError(new AdException(code, msg2));


        }

        @Override
        public void onADOpened() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdShow();
            }
        }

        /**
         * Render results are ignored.
         */
        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {

        }

        /**
         * Exposure is forwarded as the end of the video.
         */
        @Override
        public void onADExposure() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdVideoEnd();
            }
        }

        @Override
        public void onADClicked() {
            // The click is reported with code 6 before the listener hears of it.
            new AdReporter(owner, source).report(6);
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdClicked();
            }
        }

        @Override
        public void onADLeftApplication() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onADLeftApplication();
            }
        }

        @Override
        public void onADClosed() {
            if (owner.listener instanceof FeedAdListener) {
                ((FeedAdListener) owner.listener).onAdDismissed();
            }
        }
    }


}
