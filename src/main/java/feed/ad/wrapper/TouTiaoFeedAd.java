/*
 * Turns a batch of TTFeedAd items into feed entries. The first loadAds wraps each one in a
 * TTAdWrapper kept in children, then clears ttAds. Later calls reuse the surviving children
 * through getOrCreateHolder. Only a FeedListNativeAdListener is notified.
 */
package feed.ad.wrapper;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;

import ad.listener.AdNoopListener;
import ads.nativead.adapter.NativeAdWrapper;
import ads.nativead.adapter.TTAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class TouTiaoFeedAd extends FeedAdGroup {

    public List<TTFeedAd> ttAds;

    public TouTiaoFeedAd(List<TTFeedAd> item, AdInfo2 ad, String site) {
        super(ad, site);
        this.ttAds = item;
    }

    @Override
    public void loadAds(AdRequest adRequest, AdNoopListener listener) {
        ArrayList<com.ralvolin.video.sdk.ad.keep.NativeAdData> list = new ArrayList<>();
        // Only the first call wraps ttAds. If ttAds is empty on that call, children stay empty and
        // every load then delivers an empty list.
        if (!children.isEmpty()) {
            for (NativeAdWrapper adWrapper : children) {
                com.ralvolin.video.sdk.ad.keep.NativeAdData adData = adWrapper.getOrCreateHolder(adRequest);
                list.add(adData);
            }
        } else {
            for (TTFeedAd ttad : ttAds) {
                NativeAdWrapper adWrapper = new TTAdWrapper(this, ttad, adInfo, site);
                com.ralvolin.video.sdk.ad.keep.NativeAdData adData = adWrapper.getOrCreateHolder(adRequest);
                list.add(adData);
                children.add(adWrapper);
            }
            // Clearing keeps the same feed ads from being wrapped twice on a later load.
            ttAds.clear();
        }
        if (listener instanceof FeedListNativeAdListener) {
            ((FeedListNativeAdListener) listener).onAdLoaded(list);
        }
    }

}
