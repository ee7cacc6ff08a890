// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: receives the
// events of an ad's video for the open-measurement tracking.
package app.ads.view;

import com.huawei.hms.ads.gc;
import com.huawei.hms.ads.gd;

public abstract class EventAgent {
    public abstract void onCompleted();

    public abstract void onSkipped();

    public abstract void onFirstQuartile();

    public abstract void onMidpoint();

    public abstract void onThirdQuartile();

    public abstract void onVolumeChange(float volume);

    public abstract void onSpeedChange(float rate);

    public abstract void onAdMediaEvent(gd event);

    public abstract void onAdEvent(gc event);

    public abstract void onPlayerStateChange(VideoPlayerState state);

    public abstract void onLoaded(float skipOffset, boolean autoPlay);

    public abstract void onStart(float duration, float playerVolume);

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onBufferStart();

    public abstract void onBufferFinish();

    public abstract void onAdClicked();
}
