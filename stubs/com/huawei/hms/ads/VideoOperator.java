// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: the video of a native ad.
package com.huawei.hms.ads;

public interface VideoOperator {

    boolean hasVideo();

    void setVideoLifecycleListener(VideoLifecycleListener listener);

    abstract class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoPlay() {
        }

        public void onVideoPause() {
        }

        public void onVideoEnd() {
        }

        public void onVideoMute(boolean muted) {
        }
    }
}
