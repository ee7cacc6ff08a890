/*
 * Turns a batch of express ad views into list items on every load: loadAds wraps each
 * NativeExpressADView in a NativeAdAdapter tied to the request's download-confirm listener, then
 * notifyAdLoaded wraps each adapter in a RecyclableAdWrapper and passes the list on. Unlike the
 * other groups, it keeps no children and builds fresh wrappers on each call.
 */
package feed.ad.wrapper;

import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.qq.e.ads.nativ.NativeExpressADView;

import ad.listener.AdNoopListener;
import ad.listener.AppAd;
import ad.listener.ExpressAdView;
import ad.listener.FeedListLoadedListener;
import ad.sdk.adapter.DownloadConfirmWrapper;
import ad.sdk.adapter.NativeAdAdapter;
import ad.sdk.adapter.RecyclableAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class ExpressFeedAd extends FeedAdGroup {

    public List<NativeExpressADView> views;

    public ExpressFeedAd(List<NativeExpressADView> item, AdInfo2 ad, String site) {
        super(ad, site);
        this.views = item;
    }

    public boolean loaded2 = false;

    /**
     * A null or empty input gives an empty list that is still delivered. A listener that is not a
     * FeedListLoadedListener gets no callback.
     */
    private void notifyAdLoaded(List<? extends ExpressAdView> views, AdNoopListener listener) {
        ArrayList<AppAd> result = new ArrayList<>();
        if (views != null && views.size() > 0) {
            for (ExpressAdView view : views) {
                AppAd appAd = new RecyclableAdWrapper(view);
                result.add(appAd);
            }
        }
        if (listener instanceof FeedListLoadedListener) {
            ((FeedListLoadedListener) listener).onAdLoaded(result);
        }
    }

    @Override
    public void loadAds(AdRequest adRequest, AdNoopListener adListener) {
        List<ExpressAdView> list = new ArrayList<>();
        for (NativeExpressADView view : views) {
            ExpressAdView expressAdView = new NativeAdAdapter(view, new DownloadConfirmWrapper(adRequest.getAdDownloadConfirmListener()));
            list.add(expressAdView);
        }
        notifyAdLoaded(list, adListener);
    }
}
