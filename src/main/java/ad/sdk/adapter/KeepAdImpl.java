package ad.sdk.adapter;

import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.keep.AdController;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;
import ad.listener.AdInfo2;
import ad.listener.AdInfoListener;
import ad.listener.AdNoopListener;
import ad.listener.FeedAdListener;
import ad.listener.FullScreenVideoListener;
import ad.listener.FullScreenVideoLoadListener;
import ad.listener.InterstitialAd;

import java.util.List;

public class KeepAdImpl extends AdAdapter implements AdController {

    /**
     * Holds the first ad delivered by onAdLoaded; it stays null until then, and show, recycle and
     * setAdDownloadConfirmListener each treat null as nothing loaded.
     */
    public InterstitialAd loadedAd;
    public KeepAdImpl(AdRequest builder, AdNoopListener listener) {
        super(builder, listener);
        attachRequest(builder, this.builder);
    }

    @Override
    public boolean show(ViewGroup container) {
        // Ignores the container and defers to show(), so the loaded ad displays itself instead of
        // being placed into the given view.
        return show();
    }

    private void attachRequest(AdRequest builder, AdBuilderWrapper wrapper) {

    }

    @Override
    public AdInfoListener createView() {
        // Returns a new bridge on each call, and every bridge writes into the same loadedAd field
        // of this adapter.
        return new ListenerBridge();
    }

    @Override
    public boolean show() {
        // Returns false when no ad has loaded, so callers can tell that a show request did
        // nothing.
        if (loadedAd == null) {
            return false;
        }
        loadedAd.show();
        return true;
    }

    @Override
    public boolean recycle() {
        // Reports success even when nothing was loaded, since there is nothing to dismiss.
        if (loadedAd == null) return true;
        loadedAd.dismiss();
        return true;
    }

    @Override
    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    @Override
    public void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) {
        // A listener set before an ad has loaded is not stored, so it has no effect on ads loaded
        // later.
        if (loadedAd != null) {
            loadedAd.onResult(new DownloadConfirmWrapper(listener));
        }
    }

    /**
     * Turns load and lifecycle callbacks into calls on the adapter's listener, forwarding each one
     * only when that listener implements the matching interface.
     */
    public class ListenerBridge implements FeedAdListener {
        @Override
        public void onAdLoaded(List<InterstitialAd> list) {
            // Only the first ad is kept, and a null or empty list leaves loadedAd unchanged, yet
            // the load listener below is still notified.
            if (list != null && list.size() > 0) {
                loadedAd = list.get(0);
            }
            if (listener instanceof FullScreenVideoLoadListener) {
                ((FullScreenVideoLoadListener) listener).onAdLoaded(KeepAdImpl.this);
            }
            // Unless the request asks for data only, the ad is shown right after loading, and
            // show() returns false if nothing was kept.
            if (!request.isOnlyLoadAdData()) {
                show();
            }
        }

        @Override
        public void onAdRender() {
            if (listener instanceof FullScreenVideoListener) {
                ((FullScreenVideoListener) listener).onAdLoadedEvent();
            }
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onAdInfo(AdInfo2 adInfo) {
            // Every info callback is forwarded as an error carrying its code and message.
            if (listener instanceof FullScreenVideoListener) {
                ((FullScreenVideoListener) listener).onAdError(new AdError2(adInfo.getCode(), adInfo.getMessage()));
            }
        }

        @Override
        public void onAdShow() {
            if (listener instanceof FullScreenVideoListener) {
                ((FullScreenVideoListener) listener).onAdShow();
            }
        }

        @Override
        public void onAdClicked() {
            if (listener instanceof FullScreenVideoListener) {
                ((FullScreenVideoListener) listener).onAdClicked();
            }
        }

        @Override
        public void onAdVideoStart() {
        }

        @Override
        public void onAdVideoEnd() {

            // The end of the video is reported to the listener as an exposure event.
            if (listener instanceof FullScreenVideoListener) {
                ((FullScreenVideoListener) listener).onAdExposure();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener instanceof FullScreenVideoListener) {
                ((FullScreenVideoListener) listener).onAdDismissed();
            }
        }
    }
}
