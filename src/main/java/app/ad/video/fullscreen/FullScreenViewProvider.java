/*
 * Builds the View for a full-screen ad from an Activity, and receives the ad content once it is
 * ready.
 */
package app.ad.video.fullscreen;

import android.app.Activity;
import android.view.View;
import app.ad.api.AdContent;

/**
 * 全屏视频提供回调
 */
public interface FullScreenViewProvider extends AdInteractionListener {
    void onAdReady(AdContent item);

    View createView(Activity activity);
}
