/*
 * Wraps a single loaded ad behind the AdController interface. The constructor pushes the requested
 * width and height into the inherited builder. When loading finishes, ListenerAdapter keeps the
 * first ad and tells an AdLoadListener. It then shows the ad at once unless the request asks only
 * for data. Other events reach the listener only when it is an InterstitialAdListener, and show,
 * recycle and the download-confirm hook all act on the stored ad.
 */
package ad.sdk.adapter;

import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.keep.AdController;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;
import ad.listener.AdInfo2;
import ad.listener.AdInfoListener;
import ad.listener.AdLifecycleCallback;
import ad.listener.AdLoadListener;
import ad.listener.AdNoopListener;
import ad.listener.FeedAdInteractionListener;
import ad.listener.InterstitialAdListener;
import ad.listener.RewardAd2;

import java.util.List;

public class SdkAdController extends AdAdapter implements AdController{

    public RewardAd2 loadedAd;

    public SdkAdController(AdRequest request, AdNoopListener listener) {
        super(request, listener);
        applyAdSize(request, builder);
    }

    private void applyAdSize(AdRequest request, AdBuilderWrapper wrapper) {
        AdSize size = new AdSize(request.getAdSize().getWidth(), request.getAdSize().getHeight());
        wrapper.setTracker(size);
    }

    @Override
    public AdInfoListener createView() {
        return new ListenerAdapter();
    }

    @Override
    public void setAdDownloadConfirmListener(AdDownloadConfirmListener adDownloadConfirmListener) {
        // Before a load, or for an ad that is not an AdLifecycleCallback, the listener is dropped
        // without notice, so set it after onAdLoaded.
        if (loadedAd instanceof AdLifecycleCallback) {
            ((AdLifecycleCallback) loadedAd).onResult(new DownloadConfirmWrapper(adDownloadConfirmListener));
        }
    }

    @Override
    public boolean recycle() {
        // Reports success even with nothing loaded; otherwise prepare is called and the ad stays
        // stored.
        if (loadedAd == null) {
            return true;
        }
        loadedAd.prepare();
        return true;
    }

    @Override
    public boolean show() {
        if (loadedAd == null) {
            return false;
        }
        loadedAd.show();
        return true;
    }

    @Override
    public boolean show(ViewGroup viewGroup) {
        // The container is ignored; the ad is shown exactly as by show().
        return show();
    }

    @Override
    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    public class ListenerAdapter implements FeedAdInteractionListener {

        @Override
        public void onAdInfo(AdInfo2 info) {
            // Load errors arriving through onAdInfo reach the listener as onAdError with the same
            // code and message.
            if (listener instanceof InterstitialAdListener) {
                ((InterstitialAdListener) listener).onAdError(new AdError2(info.getCode(), info.getMessage()));
            }
        }

        @Override
        public void onAdHide() {
            // A hide event is reported to the listener as an exposure.
            if (listener instanceof InterstitialAdListener) {
                ((InterstitialAdListener) listener).onAdExposure();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener instanceof InterstitialAdListener) {
                ((InterstitialAdListener) listener).onAdClicked();
            }
        }

        @Override
        public void onAdPrepare() {
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onAdDismissed() {
            if (listener instanceof InterstitialAdListener) {
                ((InterstitialAdListener) listener).onAdDismissed();
            }
        }

        @Override
        public void onAdLoaded(List<RewardAd2> list) {
            // Only the first ad is kept: with three returned, the other two are dropped. It is
            // stored before the load callback so that the listener can already call show.
            if (list != null && list.size() > 0) {
                bindLoadedAd(list.get(0));
            }
            // Runs even for a null or empty list, in which case the following show() returns
            // false.
            if (listener instanceof AdLoadListener) {
                ((AdLoadListener) listener).onAdLoaded(SdkAdController.this);
            }
            if (!request.isOnlyLoadAdData()) {
                show();
            }
        }

        @Override
        public void onAdShow() {
            if (listener instanceof InterstitialAdListener) {
                ((InterstitialAdListener) listener).onAdShow();
            }
        }

        private RewardAd2 bindLoadedAd(RewardAd2 ad) {
            return loadedAd = ad;
        }

    }

}
