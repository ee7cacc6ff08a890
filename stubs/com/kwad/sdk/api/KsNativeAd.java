// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), not served: serves no ads, so no instance
// of this type is ever handed out.
package com.kwad.sdk.api;

import java.util.List;

public interface KsNativeAd {

    int getMaterialType();

    String getActionDescription();

    int getVideoDuration();

    KsImage getVideoCoverImage();

    List<KsImage> getImageList();

    /**
     * Playback events of a native ad's video.
     */
    interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }
}
