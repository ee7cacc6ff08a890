/*
 * Turns a batch of NativeUnifiedADData items into feed entries. The first loadAds wraps each in a
 * UnifiedAdWrapper kept in children, then clears unifiedAds. Later calls reuse the surviving
 * children's holders, so closed ones drop out. Only a FeedListNativeAdListener is notified.
 */
package feed.ad.wrapper;

import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.listener.AdNoopListener;
import ads.nativead.adapter.NativeAdWrapper;
import ads.nativead.adapter.UnifiedAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class UnifiedFeedAd extends FeedAdGroup {

    public List<NativeUnifiedADData> unifiedAds;

    public UnifiedFeedAd(List<NativeUnifiedADData> item, AdInfo2 ad, String site) {
        super(ad, site);
        this.unifiedAds = item;
    }

    @Override
    public void loadAds(AdRequest adRequest, AdNoopListener listener) {
        ArrayList<com.ralvolin.video.sdk.ad.keep.NativeAdData> list = new ArrayList<>();
        if (!children.isEmpty()) {
            for (NativeAdWrapper adWrapper : children) {
                com.ralvolin.video.sdk.ad.keep.NativeAdData adData = adWrapper.getOrCreateHolder(adRequest);
                list.add(adData);
            }
        } else {
            for (NativeUnifiedADData adData : unifiedAds) {
                // Passes the inverse of adRequest.isVolumnOn(), captured per wrapper at the first
                // load and not updated by later requests.
                NativeAdWrapper adWrapper = new UnifiedAdWrapper(this, adData, adInfo, site,!adRequest.isVolumnOn());
                com.ralvolin.video.sdk.ad.keep.NativeAdData holder = adWrapper.getOrCreateHolder(adRequest);
                list.add(holder);
                children.add(adWrapper);
            }
            unifiedAds.clear();
        }
        // Any other listener type gets no callback at all, even for an empty result.
        if (listener instanceof FeedListNativeAdListener) {
            ((FeedListNativeAdListener) listener).onAdLoaded(list);
        }

    }
}
