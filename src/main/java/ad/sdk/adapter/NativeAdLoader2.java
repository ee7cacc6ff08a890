/*
 * Loads native express ads and relays their callbacks to the caller's listener as app-level ad
 * items. createView supplies a NativeAdForwarder, which wraps each loaded ExpressAdView in a
 * RecyclableAdWrapper and records the pair in adItemsByAd; later click, exposure and show
 * callbacks look the view up there so the listener receives the same wrapper it got at load time.
 * Events reach the listener only when it is a FeedListLoadedListener.
 */
package ad.sdk.adapter;

import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.listener.AdInfo2;
import ad.listener.AdInfoListener;
import ad.listener.AdNoopListener;
import ad.listener.AppAd;
import ad.listener.NativeExpressAdListener;
import ad.listener.ExpressAdView;
import ad.listener.FeedListLoadedListener;
import app.ad.api.AdError2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdLoader2 extends AdAdapter {
    /**
     * Keyed by the underlying view; entries are added in onAdLoaded and removed in onAdClosed, so
     * events for a view that was never loaded or already closed are passed on with a null item.
     */
    public HashMap<ExpressAdView, RecyclableAdWrapper> adItemsByAd = new HashMap<>();

    public class NativeAdForwarder implements NativeExpressAdListener {

        @Override
        public void onAdClicked(ExpressAdView ad) {
            if (listener instanceof FeedListLoadedListener) {
                ((FeedListLoadedListener) listener).onAdClicked(adItemsByAd.get(ad));
            }
        }

        @Override
        public void onRenderFail(ExpressAdView ad) {

        }

        @Override
        public void onRenderSuccess(ExpressAdView ad) {

        }

        @Override
        public void onAdInfo(AdInfo2 error) {
            // The reported code and message are turned into an AdError2 and delivered as a load
            // error.
            if (listener instanceof FeedListLoadedListener) {
                ((FeedListLoadedListener) listener).onAdError(new AdError2(error.getCode(), error.getMessage()));
            }
        }

        @Override
        public void onAdLoaded(List<ExpressAdView> adList) {
            ArrayList<AppAd> adItemList = new ArrayList<>();
            // A null or empty result still produces a callback, with an empty list, so the
            // listener is always told the load finished.
            if (adList != null && adList.size() > 0) {
                for (ExpressAdView a : adList) {
                    RecyclableAdWrapper adItem = new RecyclableAdWrapper(a);
                    adItemList.add(adItem);
                    adItemsByAd.put(a, adItem);
                }
            }
            if (listener instanceof FeedListLoadedListener) {
                ((FeedListLoadedListener) listener).onAdLoaded(adItemList);
            }
        }

        @Override
        public void onAdExposed(ExpressAdView ad) {
            if (listener instanceof FeedListLoadedListener) {
                ((FeedListLoadedListener) listener).onAdExposed(adItemsByAd.get(ad));
            }
        }

        @Override
        public void onAdShown(ExpressAdView ad) {
            if (listener instanceof FeedListLoadedListener) {
                ((FeedListLoadedListener) listener).onAdShown(adItemsByAd.get(ad));
            }
        }

        @Override
        public void onAdLeftApplication(ExpressAdView ad) {

        }

        @Override
        public void onAdClosed(ExpressAdView ad) {
            // Dropping the entry releases the wrapper; any callback for this view after closing
            // finds nothing.
            adItemsByAd.remove(ad);
        }

        @Override
        public void onAdOverlayOpened(ExpressAdView ad) {
            RecyclableAdWrapper recyclableAdWrapper = adItemsByAd.get(ad);
        }
    }

    public NativeAdLoader2(AdRequest adRequest, AdNoopListener listener) {
        super(adRequest, listener);
        // The requested ad width and height are passed to the builder as an AdSize before any load
        // is started.
        this.builder.setTracker(new AdSize(adRequest.getAdSize().getWidth(), adRequest.getAdSize().getHeight()));
    }

    @Override
    public AdInfoListener createView() {
        return new NativeAdForwarder();
    }
}
