package ad.listener;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import ad.sdk.adapter.AdException;

/**
 * One loaded native (feed) ad of a platform: its material from AdMaterial, the views it builds
 * and binds, its video and its app download. The feed adapters of each platform implement it.
 */
public interface AdInteractionHost extends AdMaterial {

    void attach(Activity activity);

    void setInteractionListener(AdShowHandler2 handler);

    void onAdClose();

    void onVideoAdExposured(View view);

    int getAdPatternType();

    /**
     * Builds the ad view inside container; clicks on clickViews and the exposure go to callback.
     */
    View createNativeView(Context context, View container, Object nativeAdContainer,
                          FrameLayout.LayoutParams layoutParams, List<View> clickViews,
                          View closeView, ClickListener callback);

    boolean isVideoAd();

    boolean isAppAd();

    void startVideo();

    void resumeVideo();

    void stopVideo();

    void pauseVideo();

    void bindVideoView(ViewGroup container, VideoAdListener2 listener);

    int getMediaWidth();

    int getMediaHeight();

    int getAppStatus();

    void resumeAppDownload();

    void pauseAppDownload();

    void resume();

    int getVideoCurrentPosition();

    int getVideoDuration();

    void setVideoMute(boolean mute);

    /**
     * Click, exposure and error of a bound ad view.
     */
    interface ClickListener {
        void onAdClicked();

        void onADExposed();

        void onError(AdException error);
    }
}
