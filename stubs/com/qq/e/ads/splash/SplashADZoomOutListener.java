// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. Splash listener that
// also hears the zoom-out (picture-in-picture) events.
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
