// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: the self-rendered ad NativeUnifiedAD
// serves for a slot id the ad config knows, a plain ad (adsdk.StandInAds): its title, a description,
// a solid-colour image (a data: URI, no network). Once bound, its container on the screen reports
// onADExposed, and a tap on a click view onADClicked.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.Collections;
import java.util.List;

import adsdk.StandInAds;

class StandInNativeData implements NativeUnifiedADData {

    private final String title;
    private final String image = StandInAds.imageUri("1F8A70");
    private NativeADEventListener listener;

    StandInNativeData(String posId) {
        title = StandInAds.title("广点通", posId);
    }

    @Override public String getTitle() { return title; }
    @Override public String getDesc() { return "广点通信息流广告"; }
    @Override public String getIconUrl() { return image; }
    @Override public String getImgUrl() { return image; }
    @Override public List<String> getImgList() { return Collections.singletonList(image); }
    @Override public int getAdPatternType() { return 1; }
    @Override public int getVideoDuration() { return 0; }
    @Override public int getVideoCurrentPosition() { return 0; }
    @Override public int getPictureWidth() { return 320; }
    @Override public int getPictureHeight() { return 180; }
    @Override public boolean isAppAd() { return false; }
    @Override public int getAppStatus() { return 0; }
    @Override public void resume() { }
    @Override public void destroy() { }
    @Override public void setVideoMute(boolean mute) { }
    @Override public void startVideo() { }
    @Override public void pauseVideo() { }
    @Override public void resumeVideo() { }
    @Override public void stopVideo() { }
    @Override public void pauseAppDownload() { }
    @Override public void resumeAppDownload() { }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params,
                             List<View> clickViews) {
        StandInAds.whenShown(container, () -> {
            if (listener != null) {
                listener.onADExposed();
            }
        });
        for (View view : clickViews == null ? Collections.<View>emptyList() : clickViews) {
            StandInAds.onClick(view, v -> {
                if (listener != null) {
                    listener.onADClicked();
                }
            });
        }
    }
}
