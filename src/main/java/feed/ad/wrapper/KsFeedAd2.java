/*
 * Turns a batch of KsNativeAd items into feed entries. The first loadAds wraps each item in a
 * KsAdWrapper, keeps the wrapper in children and clears ksAds. Later calls reuse the remaining
 * children, so closed ones drop out. Only a FeedListNativeAdListener is notified.
 */
package feed.ad.wrapper;

import com.kwad.sdk.api.KsNativeAd;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;

import ad.listener.AdNoopListener;
import ads.nativead.adapter.KsAdWrapper;
import ads.nativead.adapter.NativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

public class KsFeedAd2 extends FeedAdGroup {

    public List<KsNativeAd> ksAds;

    public KsFeedAd2(List<KsNativeAd> item, AdInfo2 ad) {
        // The group's site is taken from ad.title, so a null ad throws here.
        super(ad, ad.title);
        this.ksAds = item;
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
            for (KsNativeAd adData : ksAds) {
                NativeAdWrapper adWrapper = new KsAdWrapper(this, adData, adInfo);
                NativeAdData holder = adWrapper.getOrCreateHolder(adRequest);
                list.add(holder);
                children.add(adWrapper);
            }
            // Clearing stops a second build from duplicating wrappers. Once all children have
            // closed, loads deliver an empty list.
            ksAds.clear();
        }
        if (listener instanceof FeedListNativeAdListener) {
            ((FeedListNativeAdListener) listener).onAdLoaded(list);
        }
    }
}
