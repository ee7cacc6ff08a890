/*
 * Exposes one loaded native ad's creative fields plus the calls that put it on screen: attach to
 * the Activity, bind the views with bindView and, for video ads, the player with bindMediaView,
 * then recycle when done. Click, exposure and playback events come back through the listener
 * objects passed to those two binding calls.
 */
package com.ralvolin.video.sdk.ad.keep;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;

import app.ad.api.AdExtras;

import java.util.List;

/**
 * 信息流原生广告的素材数据，由 FeedListNativeAdListener.onAdLoaded 回传。
 */
public interface NativeAdData {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageList();

    /** 视频广告由 bindMediaView 交给 SDK 播放 */
    boolean isVideoAd();

    /** 应用下载类广告 */
    boolean isAppAd();

    /** 展示前绑定到当前 Activity */
    void attach(Activity activity);

    /**
     * 把素材绑定到广告根视图，clickViews 为可点击区域，事件经 listener 回传。
     */
    View bindView(View root, View clickViewRoot, FrameLayout.LayoutParams params, List<View> clickViews,
                  NativeAdListener listener);

    void bindMediaView(MediaAdView mediaView, NativeAdMediaListener listener);

    AdExtras getAdExtras();

    int getDataSource();

    /** 释放素材，之后不再回调 */
    void recycle();
}
