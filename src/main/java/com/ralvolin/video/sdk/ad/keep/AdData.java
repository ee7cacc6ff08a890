package com.ralvolin.video.sdk.ad.keep;

/**
 * 已加载的广告对象，用完由调用方回收。
 */
public interface AdData {

    boolean isRecycled();

    /**
     * 释放广告资源，可重复调用。
     *
     * @return true 表示已回收
     */
    boolean recycle();
}
