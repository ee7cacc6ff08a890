// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client.feed;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ralvolin.video.sdk.ad.ad.client.view.MediaAdView;
import com.ralvolin.video.sdk.ad.keep.NativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdMediaListener;

import java.util.List;

import ad.listener.AdShowHandler2;

/** A self-rendered native ad: its material, registered on the app's views. */
public interface NativeAdData {
    void attach(Activity activity);

    View registerAdView(FrameLayout container, View clickViewRoot, FrameLayout.LayoutParams params,
                        List<View> clickViews, NativeAdListener listener);

    void setVideoEventListener(MediaAdView mediaView, NativeAdMediaListener listener);

    void setDownloadConfirmListener(AdShowHandler2 listener);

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

    int getVideoDuration();

    int getAppStatus();

    void setVideoMute(boolean mute);

    void resume();

    void startVideo();

    void pauseVideo();

    void resumeVideo();

    void stopVideo();

    void resumeAppDownload();

    void pauseAppDownload();

    void destroy();
}
