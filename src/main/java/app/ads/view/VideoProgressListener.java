/*
 * Receives video playback updates from a player. Progress, pause, resume, buffering and quartile
 * points each carry the current position.
 */
package app.ads.view;

/**
 * 回调播放状态
 *
 */
public interface VideoProgressListener {

    void onProgress(int currentPosition);

    void onProgress(int currentPosition, int allowSkip);

    void onPause(int currentPosition);

    void onResume(int currentPosition);

    void onBuffer(int currentPosition);

    void onQuartile(int quartile, int currentPosition, int duration);
}
