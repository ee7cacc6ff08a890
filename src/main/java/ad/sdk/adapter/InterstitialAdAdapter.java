/*
 * AdConfig.loadNext starts it through reportUnsupportedType, which creates the SDK ad for the
 * source's APP_ID and CODE_ID with a Callbacks instance and loads it. onADReceive marks it loaded
 * and hands the listener a one-item list holding this adapter, through which the app calls show.
 * show binds the handler given to onResult before showing. prepare closes and destroys the SDK ad
 * and clears the field, so show does nothing afterwards until another load. No-ad errors go to
 * reportError from AdFailureReporter.
 */
package ad.sdk.adapter;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;

import ad.listener.AdShowHandler2;
import ad.listener.AdUtils;
import ad.listener.FeedAdInteractionListener;
import ad.listener.RewardAd2;

/**
 * GDT interstitial (popup) of a request-made load: its events go to the request's listener when
 * that is a FeedAdInteractionListener.
 */
public class InterstitialAdAdapter extends AdFailureReporter implements RewardAd2 {
    public UnifiedInterstitialAD ad;
    /**
     * Set only by onADReceive and reset on each new load, so show waits for the current ad to
     * arrive.
     */
    public boolean loaded;

    public InterstitialAdAdapter(AdConfig owner, AdConfig2 source) {
        super(owner, source);
    }

    private FeedAdInteractionListener listener() {
        return owner.listener instanceof FeedAdInteractionListener ? (FeedAdInteractionListener) owner.listener : null;
    }

    @Override
    public void reportUnsupportedType() {
        // Casts owner.context to Activity, so the request must be made with an Activity context.
        ad = new UnifiedInterstitialAD((Activity) owner.context, source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID),
                source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID), new Callbacks());
        loaded = false;
        ad.loadAD();
    }

    @Override
    public void onResult(AdShowHandler2 handler) {
        adType = handler;
    }

    @Override
    public void show() {
        if (loaded && ad != null) {
            // The handler from onResult is bound to the SDK ad just before it is shown.
            AdUtils.bindController(ad, adType);
            ad.show();
        }
    }

    @Override
    public void prepare() {
        if (ad != null) {
            ad.close();
            ad.destroy();
            ad = null;
        }
    }

    public class Callbacks implements AdListenerProxy.ListenerCallbacks {
        @Override
        public void onADReceive() {
            loaded = true;
            ArrayList<RewardAd2> ads = new ArrayList<>();
            ads.add(InterstitialAdAdapter.this);
            if (listener() != null) listener().onAdLoaded(ads);
        }

        @Override
        public void onVideoCached() {
            if (listener() != null) listener().onAdPrepare();
        }

        @Override
        public void onNoAD(AdError adError) {
            reportError(new AdException(adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
            if (listener() != null) listener().onAdShow();
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
        }

        @Override
        public void onADExposure() {
            // Exposure is passed on as onAdHide, while onADOpened is passed on as onAdShow.
            if (listener() != null) listener().onAdHide();
        }

        @Override
        public void onADClicked() {
            // The click is reported with action 6, the request's position and the source's slot,
            // before the listener hears it. AdReporter catches its own errors, so a failed report
            // does not stop the callback.
            new AdReporter(owner, source).report(6);
            if (listener() != null) listener().onAdClicked();
        }

        @Override
        public void onADLeftApplication() {
            if (listener() != null) listener().onADLeftApplication();
        }

        @Override
        public void onADClosed() {
            if (listener() != null) listener().onAdDismissed();
        }
    }
}
