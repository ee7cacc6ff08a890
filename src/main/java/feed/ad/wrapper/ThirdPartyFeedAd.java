/*
 * Turns a batch of AdDataItem entries into feed items. The first loadAds wraps each entry in an
 * SspAdWrapper kept in children, then clears items. Later calls reuse the surviving children's
 * holders. Only a FeedListNativeAdListener gets the resulting list.
 */
package feed.ad.wrapper;

import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;

import app.ad.api.AdDataItem;
import ad.listener.AdNoopListener;
import ads.nativead.adapter.NativeAdWrapper;
import ads.nativead.adapter.SspAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class ThirdPartyFeedAd extends FeedAdGroup {

    public List<AdDataItem> items;

    public ThirdPartyFeedAd(List<AdDataItem> items, AdInfo2 item, String site) {
        super(item, site);
        this.items = items;
    }

    @Override
    public void loadAds(AdRequest adRequest, AdNoopListener listener) {
        ArrayList<NativeAdData> list = new ArrayList<>();
        if (!children.isEmpty()) {
            for (NativeAdWrapper adWrapper : children) {
                NativeAdData adData = adWrapper.getOrCreateHolder(adRequest);
                list.add(adData);
            }
        } else {
            for (AdDataItem adData : items) {
                // The last argument is the inverse of adRequest.isVolumnOn(), fixed when the
                // wrapper is built. Later loads reuse wrappers and ignore a changed setting.
                NativeAdWrapper nativeAdWrapper = new SspAdWrapper(this, adData, adInfo, site, !adRequest.isVolumnOn());
                NativeAdData holder = nativeAdWrapper.getOrCreateHolder(adRequest);
                list.add(holder);
                children.add(nativeAdWrapper);
            }
            // Emptied so a later load with no children left delivers an empty list instead of
            // rebuilding.
            items.clear();
        }
        if (listener instanceof FeedListNativeAdListener) {
            ((FeedListNativeAdListener) listener).onAdLoaded(list);
        }

    }
}
