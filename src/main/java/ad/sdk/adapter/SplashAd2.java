/*
 * Splash-ad controller returned to callers. An engine-loaded AdItem is driven directly, with pause
 * and resume mapped to its onClose and onPrepare. Otherwise SplashEventListener, handed out by
 * createView, receives the SDK splash ad and forwards events to the request's listener according
 * to its type. Errors, clicks, dismisses and exposures reach only a SplashAdListener, and load and
 * tick notices only a SplashAdExtListener.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;
import app.ad.item.AdItem;
import ad.listener.AdErrorListener;
import ad.listener.AdInfo2;
import ad.listener.AdInfoListener;
import ad.listener.AdNoopListener;
import ad.listener.SplashAdCallback;
import com.ralvolin.video.sdk.ad.keep.AdController;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.SplashAdExtListener;
import com.ralvolin.video.sdk.ad.keep.SplashAdListener;

import java.util.List;

/**
 * Wraps a splash ad built one of two ways. It either comes from an already loaded AdItem
 * (three-argument constructor) or from a ad.listener.SplashAd2 that arrives later in SplashEventListener.
 * Show and download paths prefer the AdItem.
 */
public class SplashAd2 extends AdAdapter implements AdController {
    public ad.listener.SplashAd2 splashAd;
    public AdItem adItem;

    public SplashAd2(AdRequest adRequest, AdNoopListener adListener) {
        super(adRequest, adListener);
        // The inherited builder gets the request's skip container and, through setHeight, its
        // timeout in milliseconds.
        configureTimeout(adRequest, builder);
    }

    /**
     * Static setter returning the ad it stored; SplashEventListener.onAdLoaded calls it.
     */
    public static ad.listener.SplashAd2 setSplashAd(SplashAd2 splashAd2, ad.listener.SplashAd2 splashAd) {
        splashAd2.splashAd = splashAd;
        return splashAd;
    }

    private void configureTimeout(AdRequest request, AdBuilderWrapper adParams) {
        adParams.setContainer(request.getSkipContainer()).setHeight(request.getTimeoutMs());
    }

    public SplashAd2(AdRequest request, AdErrorListener listener, AdItem item) {
        // Passes nulls to the parent and sets request and listener directly; configureTimeout is
        // not run on this path.
        super(null, null);
        this.request = request;
        this.listener = listener;
        adItem = item;
        request.setRecycler(item);
    }

    @Override
    public AdInfoListener createView() {
        return new SplashEventListener();
    }

    @Override
    public void pause() {
        if (adItem != null) adItem.onClose();
    }

    @Override
    public void resume() {
        if (adItem != null) adItem.onPrepare();
    }

    @Override
    public void setAdDownloadConfirmListener(final AdDownloadConfirmListener adDownloadConfirmListener) {
        if (adItem != null) {
            adItem.setDownloadConfirm(adDownloadConfirmListener);
        } else if (splashAd != null) {
            splashAd.onResult(new DownloadConfirmWrapper(adDownloadConfirmListener));
        }
    }

    @Override
    public boolean show() {
        // Uses only the SDK ad, so a wrapper built from an AdItem returns false here.
        if (splashAd == null) return false;
        splashAd.show();
        return true;
    }

    @Override
    public boolean show(ViewGroup viewGroup) {
        // Returns false when the request's activity check fails; the listener must be an
        // AdErrorListener or the cast throws.
        if (!request.checkActivity(
                (AdErrorListener) listener,
                request.isOnlyLoadAdData(),
                true)) return false;
        if (adItem != null) {
            adItem.showAdView(request.getActivity().get(), viewGroup, null);
            return true;
        }
        if (splashAd == null) return false;
        splashAd.attachTo(viewGroup);
        return true;
    }

    @Override
    public boolean show(Activity activity, ViewGroup viewGroup) {
        // Unlike show(ViewGroup), this makes no activity check and uses only the AdItem; AdLoader
        // calls this overload.
        if (adItem != null) {
            adItem.showAdView(activity, viewGroup, null);
            return true;
        }
        return false;
    }

    @Override
    public AdExtras getAdExtras() {
        return null;
    }

    public class SplashEventListener implements SplashAdCallback {
        @Override
        public void onAdInfo(AdInfo2 info) {
            // The SDK info is turned into an error with the same code and message.
            if (listener instanceof SplashAdListener) {
                ((SplashAdListener) listener).onAdError(new AdError2(
                        info.getCode(),
                        info.getMessage()));
            }
        }

        @Override
        public void onAdClicked() {
            if (listener instanceof SplashAdListener) {
                ((SplashAdListener) listener).onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener instanceof SplashAdListener) {
                ((SplashAdListener) listener).onAdDismissed();
            }
        }

        @Override
        public void onAdExposure() {
            if (listener instanceof SplashAdListener) {
                ((SplashAdListener) listener).onAdExposure();
            }
        }

        @Override
        public void onAdLoaded(List<ad.listener.SplashAd2> list) {
            // Only the first ad is kept; a null or empty list leaves splashAd unchanged, yet the
            // listener is still told, and show then returns false if none was stored.
            if (list != null && list.size() > 0) {
                setSplashAd(SplashAd2.this, list.get(0));
            }
            if (listener instanceof SplashAdExtListener) {
                ((SplashAdExtListener) listener).onAdLoaded(SplashAd2.this);
            }
            // Unless the request is load-only, the ad is shown as soon as it arrives.
            if (!request.isOnlyLoadAdData()) {
                show();
            }
        }

        @Override
        public void onAdTick(long millisUntilFinished) {
            if (listener instanceof SplashAdExtListener) {
                ((SplashAdExtListener) listener).onAdTick(millisUntilFinished);
            }
        }
    }
}
