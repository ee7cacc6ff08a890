// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: the native ad KsLoadManager serves
// for a slot id the ad config knows, a plain ad (adsdk.StandInAds): a description carrying its
// title, one solid-colour image (a data: URI, no network). Once registered, its container on the
// screen reports onAdShow, and a tap on a click view onAdClicked.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

import adsdk.StandInAds;

class StandInKsNativeAd implements KsNativeAd {

    private final String description;
    private final String image = StandInAds.imageUri("FF5000");

    StandInKsNativeAd(long posId) {
        description = StandInAds.title("快手", String.valueOf(posId));
    }

    /** Material type 2: a single image. */
    @Override public int getMaterialType() { return 2; }
    @Override public String getActionDescription() { return "查看详情"; }
    @Override public int getVideoDuration() { return 0; }
    @Override public KsImage getVideoCoverImage() { return null; }
    @Override public String getAdDescription() { return description; }
    /** Interaction type 2: a landing page (1 is an app download). */
    @Override public int getInteractionType() { return 2; }
    @Override public String getAppIconUrl() { return image; }
    @Override public View getVideoView(Context context, KsAdVideoPlayConfig config) { return new View(context); }
    @Override public void setVideoPlayListener(VideoPlayListener listener) { }

    @Override
    public List<KsImage> getImageList() {
        return Collections.<KsImage>singletonList(new KsImage() {
            @Override public String getImageUrl() { return image; }
            @Override public int getWidth() { return 320; }
            @Override public int getHeight() { return 180; }
        });
    }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           final AdInteractionListener listener) {
        StandInAds.whenShown(container, () -> listener.onAdShow(this));
        for (View view : clickViews == null ? Collections.<View>emptyList() : clickViews) {
            StandInAds.onClick(view, v -> listener.onAdClicked(v, this));
        }
    }
}
