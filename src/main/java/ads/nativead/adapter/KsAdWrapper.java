/*
 * Wraps a KsNativeAd as a feed ad item. Material type 1 counts as blocked, and that flag selects
 * the duration and splash sources. A blocked ad reports its video duration and cover image. Any
 * other ad reports 0 and its first listed image, and any lookup failure yields a null URL.
 */
package ads.nativead.adapter;

import com.kwad.sdk.api.KsNativeAd;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.listener.AdInteractionHost;
import feed.ad.wrapper.KsFeedAd2;
import app.ad.feed.KsNativeAdapter;

public class KsAdWrapper extends NativeAdWrapper {
    public KsNativeAd ksAd;

    public KsAdWrapper(KsFeedAd2 items, KsNativeAd ad, AdInfo2 data) {
        // The site string is the ad info's title rather than a separate argument.
        super(data, data.title, items);
        this.ksAd = ad;
    }

    @Override
    public boolean isBlocked() {
        return ksAd.getMaterialType() == 1;
    }

    @Override
    public AdInteractionHost createLoader(AdRequest request) {
        return new KsNativeAdapter(this, ksAd, request);
    }

    @Override
    public String getPlacementId() {
        return ksAd.getActionDescription();
    }

    @Override
    public int getDuration2() {
        if (isBlocked()) {
            return ksAd.getVideoDuration();
        }
        return 0;
    }

    @Override
    public String getSplashUrl() {
        try {
            if (isBlocked()) {
                return ksAd.getVideoCoverImage().getImageUrl();
            }
            // A null or empty image list throws here, and the catch turns that into a null URL.
            return ksAd.getImageList().get(0).getImageUrl();
        } catch (Throwable e) {
            return null;
        }
    }
}
