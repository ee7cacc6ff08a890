// Stand-in for the OPPO (HeyTap) mobad SDK, not served: the native ad NativeAdvanceAd serves for a
// slot id the ad config knows, a plain ad (adsdk.StandInAds): its title, a description, one
// solid-colour image (a data: URI, no network). Bound to its container, the container on the screen
// reports onShow, and a tap on a click view onClick.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;
import android.view.View;

import com.heytap.msp.mobad.api.listener.INativeAdvanceInteractListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceMediaListener;
import com.heytap.msp.mobad.api.params.INativeAdFile;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.MediaView;
import com.heytap.msp.mobad.api.params.NativeAdvanceContainer;

import java.util.Collections;
import java.util.List;

import adsdk.StandInAds;

class StandInAdvanceData implements INativeAdvanceData {

    private final String title;
    private final INativeAdFile image;
    private INativeAdvanceInteractListener listener;

    StandInAdvanceData(String posId) {
        title = StandInAds.title("OPPO", posId);
        final String url = StandInAds.imageUri("2E7D32");
        image = new INativeAdFile() {
            @Override
            public String getUrl() {
                return url;
            }
        };
    }

    @Override public String getTitle() { return title; }
    @Override public String getDesc() { return "OPPO信息流广告"; }
    /** A single large image (8 is a group of images, 13 a video). */
    @Override public int getCreativeType() { return 6; }
    @Override public List<INativeAdFile> getImgFiles() { return Collections.singletonList(image); }
    @Override public INativeAdFile getLogoFile() { return null; }
    @Override public List<INativeAdFile> getIconFiles() { return Collections.singletonList(image); }
    @Override public void release() { }
    @Override public void bindMediaView(Context context, MediaView mediaView, INativeAdvanceMediaListener listener) { }

    @Override
    public void setInteractListener(INativeAdvanceInteractListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindToView(Context context, NativeAdvanceContainer container, List<View> clickViews) {
        StandInAds.whenShown(container, () -> {
            if (listener != null) {
                listener.onShow();
            }
        });
        for (View view : clickViews == null ? Collections.<View>emptyList() : clickViews) {
            StandInAds.onClick(view, v -> {
                if (listener != null) {
                    listener.onClick();
                }
            });
        }
    }
}
