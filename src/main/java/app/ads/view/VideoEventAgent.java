/*
 * Extends the event agent for video ads, but every event override here has an empty body. Play,
 * quartile, volume, speed, buffer, click, state and interaction events are accepted with no
 * effect. Public fields hold a state, a volume, a video state tracker and an audio manager, and
 * this class sets none of them beyond their initial values. The class can also report whether the
 * OMID video events class is on the classpath.
 */
package app.ads.view;

import android.media.AudioManager;

import com.huawei.hms.ads.gc;
import com.huawei.hms.ads.gd;

/**
 * 视频广告事件代理。
 */
public class VideoEventAgent extends EventAgent {
    public static final String TAG = "VideoEventAgent";

    /**
     * Checked once, when the class is initialized, so the result stays fixed for the process and
     * isOmidAvailable only returns it.
     */
    public static boolean omidAvailable =
            ClassUtils.isClassAvailable("com.iab.omid.library.huawei.adsession.video.VideoEvents");

    public int state = 0;

    public float volume = 0.0f;

    public VideoStateTracker videoState;

    public AudioManager audioManager;

    /**
     * 构造函数。
     */
    public VideoEventAgent() {
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onSkipped() {

    }

    @Override
    public void onFirstQuartile() {

    }

    @Override
    public void onMidpoint() {

    }

    @Override
    public void onThirdQuartile() {

    }

    @Override
    public void onVolumeChange(float volume) {

    }

    @Override
    public void onSpeedChange(float rate) {

    }

    @Override
    public void onAdMediaEvent(gd am) {

    }

    @Override
    public void onAdEvent(gc ae) {

    }

    @Override
    public void onPlayerStateChange(VideoPlayerState playerState) {

    }

    @Override
    public void onLoaded(float skipOffset, boolean autoPlay) {

    }

    @Override
    public void onStart(float duration, float playerVolume) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onBufferStart() {

    }

    @Override
    public void onBufferFinish() {

    }

    @Override
    public void onAdClicked() {

    }

    public void onUserInteraction(AdUserInteraction interaction) {

    }

    public boolean isOmidAvailable() {
        return VideoEventAgent.omidAvailable;
    }

    /**
     * Returns null unless other code has assigned the public videoState field, because the
     * constructor leaves it unset.
     */
    public VideoStateTracker getVideoState() {
        return videoState;
    }

}
