/*
 * Video play listener for KsNativeAd that can also be copied, bound to an AdItem, and muted.
 */
package ad.video.callback;

import app.ad.item.AdItem;

import com.kwad.sdk.api.KsNativeAd;

public interface KsVideoCallback extends KsNativeAd.VideoPlayListener {
    KsVideoCallback copy();

    void setAdItem(AdItem item);

    void setMuted(boolean muted);
}
