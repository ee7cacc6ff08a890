// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: a native ad; KsLoadManager
// serves StandInKsNativeAd.
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A native ad's material, video and click registration, declared here with fewer members than the
 * SDK's own interface.
 */
public interface KsNativeAd {

    int getMaterialType();

    String getActionDescription();

    int getVideoDuration();

    KsImage getVideoCoverImage();

    List<KsImage> getImageList();

    String getAdDescription();

    int getInteractionType();

    String getAppIconUrl();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void setVideoPlayListener(VideoPlayListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    /**
     * Playback events of a native ad's video.
     */
    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }
}
