// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: a self-rendered (unified) ad; the one
// served is StandInNativeData.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImgUrl();

    java.util.List<String> getImgList();

    int getAdPatternType();

    int getVideoDuration();

    int getVideoCurrentPosition();

    int getPictureWidth();

    int getPictureHeight();

    boolean isAppAd();

    int getAppStatus();

    void resume();

    void destroy();

    void setVideoMute(boolean mute);

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void pauseAppDownload();

    void resumeAppDownload();

    void setNativeAdEventListener(NativeADEventListener listener);

    void bindAdToView(android.content.Context context, com.qq.e.ads.nativ.widget.NativeAdContainer container,
                      android.widget.FrameLayout.LayoutParams params, java.util.List<android.view.View> clickViews);
}
