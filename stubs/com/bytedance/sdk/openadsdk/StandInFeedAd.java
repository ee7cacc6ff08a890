// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk), not served: the feed ad it
// serves for a slot id the ad config knows, a plain ad (adsdk.StandInAds): its title, a description,
// a solid-colour image (a data: URI, no network). Registered views report onAdShow once the ad's view
// is on the screen and onAdClicked when a click view is tapped.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.StandInAds;

public class StandInFeedAd implements TTFeedAd {

    private final String title;
    private final TTImage image;

    public StandInFeedAd(String codeId) {
        title = StandInAds.title("穿山甲", codeId);
        image = new TTImage(StandInAds.imageUri("2E75B6"));
    }

    @Override public String getTitle() { return title; }
    @Override public String getDescription() { return "穿山甲信息流广告"; }
    @Override public TTImage getIcon() { return image; }
    @Override public List<TTImage> getImageList() { return Collections.singletonList(image); }
    @Override public int getImageMode() { return 3; }
    @Override public int getInteractionType() { return 3; }
    @Override public View getAdView() { return null; }
    @Override public TTImage getVideoCoverImage() { return null; }
    @Override public Map<String, Object> getMediaExtraInfo() { return new HashMap<>(); }
    @Override public double getVideoDuration() { return 0; }
    @Override public void setVideoAdListener(VideoAdListener listener) { }
    @Override public void destroy() { }

    @Override
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           View dislikeView, final AdInteractionListener listener) {
        StandInAds.whenShown(container, () -> listener.onAdShow(this));
        List<View> views = new ArrayList<>(clickViews);
        if (creativeViews != null) {
            views.addAll(creativeViews);
        }
        for (View view : views) {
            StandInAds.onClick(view, v -> listener.onAdClicked(v, this));
        }
    }
}
