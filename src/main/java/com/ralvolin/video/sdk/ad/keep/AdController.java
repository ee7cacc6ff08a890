/*
 * Handle on a loaded ad for showing it, pausing and resuming it, setting a download confirmation
 * listener and reading its extras. Implementations supply show(), show(ViewGroup), the listener
 * setter and getAdExtras; being Recyclable, the same handle also releases the ad.
 */
package com.ralvolin.video.sdk.ad.keep;

import android.app.Activity;
import android.view.ViewGroup;

import ad.keep.defaults.AdControllerDefaults;
import ad.listener.Recyclable;
import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdExtras;

/**
 * 已加载广告的控制句柄，由 SplashAdExtListener.onAdLoaded 等交给调用方：展示、下载确认、扩展信息；
 * show(Activity, ViewGroup)、pause、resume 的默认实现在 AdControllerDefaults。
 */
public interface AdController extends Recyclable {

    boolean show();

    /**
     * 把广告展示到给定容器中。
     *
     * @return true 表示已展示
     */
    boolean show(ViewGroup container);

    default boolean show(Activity activity, ViewGroup container) {
        return AdControllerDefaults.show(this, activity, container);
    }

    default void pause() {
        AdControllerDefaults.pause(this);
    }

    default void resume() {
        AdControllerDefaults.resume(this);
    }

    void setAdDownloadConfirmListener(AdDownloadConfirmListener listener);

    AdExtras getAdExtras();
}
