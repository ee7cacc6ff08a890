/*
 * Turns a batch of INativeAdvanceData items into feed entries. The first loadAds wraps each item,
 * together with the shared NativeAdvanceAd, in a HeytapAdWrapper kept in children, then clears
 * advanceData. Later calls ask the surviving children for their holders. Only a
 * FeedListNativeAdListener is notified.
 */
package feed.ad.wrapper;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;

import ad.listener.AdNoopListener;
import ads.nativead.adapter.HeytapAdWrapper;
import ads.nativead.adapter.NativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class OppoFeedAd extends FeedAdGroup {

    public List<INativeAdvanceData> advanceData;
    public NativeAdvanceAd advanceAd;

    public OppoFeedAd(List<INativeAdvanceData> item, NativeAdvanceAd advanceAd, AdInfo2 ad, String site) {
        super(ad, site);
        this.advanceData = item;
        this.advanceAd = advanceAd;
    }

    @Override
    public void loadAds(AdRequest adRequest, AdNoopListener listener) {
        ArrayList<NativeAdData> list = new ArrayList<>();
        // Children exist only after a first load, and closed ones were removed by onChildClosed,
        // so this asks each remaining wrapper for its holder through getOrCreateHolder.
        if (!children.isEmpty()) {
            for (NativeAdWrapper adWrapper : children) {
                NativeAdData adData = adWrapper.getOrCreateHolder(adRequest);
                list.add(adData);
            }
        } else {
            for (INativeAdvanceData adData : advanceData) {
                NativeAdWrapper adWrapper = new HeytapAdWrapper(this, adData, advanceAd, adInfo, site);
                NativeAdData holder = adWrapper.getOrCreateHolder(adRequest);
                list.add(holder);
                children.add(adWrapper);
            }
            // Emptied after wrapping so the raw items are used once. A null advanceData throws in
            // the loop above.
            advanceData.clear();
        }
        if (listener instanceof FeedListNativeAdListener) {
            ((FeedListNativeAdListener) listener).onAdLoaded(list);
        }
    }
}
