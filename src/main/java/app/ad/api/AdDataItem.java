/*
 * Contract for one native ad handed to the caller, adding to the SDK's AdData the reading of its
 * material, registration of its views, video playback control and app download control.
 * AdInterstitialRequest.OwnAd implements it for image ads from the app's own server.
 */
package app.ad.api;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.keep.AdData;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdMediaListener;

import java.util.List;

/**
 * 交给调用方的一条原生广告数据：素材读取、视图注册、视频控制与应用下载控制。
 */
public interface AdDataItem extends AdData {

    /** 注册视图前绑定当前 Activity */
    void attach(Activity activity);

    /**
     * 把广告注册到容器上，clickViews 为可点击区域，曝光/点击/错误经 listener 回传。
     *
     * @return 实际承载广告的视图
     */
    View registerAdView(FrameLayout container, View clickViewRoot, FrameLayout.LayoutParams params,
                        List<View> clickViews, NativeAdListener listener);

    /** 视频素材在 mediaView 中播放，状态经 listener 回传 */
    void setVideoEventListener(MediaAdView mediaView, NativeAdMediaListener listener);

    /**
     * This takes the same listener type as AdContent.setAdDownloadConfirmListener, so one
     * download-confirm handler can serve both native and video-style ads.
     */
    void setAdDownloadConfirmListener(AdDownloadConfirmListener listener);

    AdExtras getAdExtras();

    int getAdPatternType();

    String getTitle();

    String getDesc();

    String getImageUrl();

    List<String> getImageList();

    int getMediaWidth();

    int getMediaHeight();

    String getIconUrl();

    boolean isAppAd();

    boolean isVideoAd();

    int getVideoCurrentPosition();

    /** 视频时长（毫秒） */
    int getVideoDuration();

    /** 应用类广告的下载/安装状态 */
    int getAppStatus();

    void setVideoMute(boolean mute);

    void resume();

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void resumeAppDownload();

    void pauseAppDownload();
}
