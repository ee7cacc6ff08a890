package com.ralvolin.video.sdk.ad.keep;

import android.view.ViewGroup;

/**
 * 已加载广告的控制句柄，由 SplashAdExtListener.onAdLoaded 交给调用方。
 */
public interface AdController {

    /**
     * 把广告展示到给定容器中。
     *
     * @return true 表示已展示
     */
    boolean show(ViewGroup container);
}
