/*
 * Declares how a splash ad is controlled. Setters supply its layout, listeners, callback, ad
 * content, audio and timing settings. getAdState reads its current state. The onAd callbacks
 * report its lifecycle from start through pause and resume to finish, completion, skip or error.
 */
package app.ads.view;

import app.ads.splash.AdCallback;
import app.ads.splash.AdSlotConfig;

import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.constant.a_2;
import com.huawei.openalliance.ad.inter.data.AdContentData;

/**
 * 开屏广告控制接口
 */
public interface SplashAdControl {
    void setDisplayMode(int displayMode);

    void setAdCallback(AdCallback listener);

    void setLoadListener(SplashView.SplashAdLoadListener listener);

    void setDisplayListener(SplashAdDisplayListener listener);

    void setSize(int width, int height);

    void setPosition(int position);

    void setStatus(int status);

    /**
     * All three timing values are boxed types, so implementations can receive null for any of
     * them.
     */
    void setTiming(Long audioFocusType, Integer mediaPlayType, Integer mediaDisplayType);

    void setAdContent(AdContentData content);

    void setVolume(int volume);

    void setDuration(long minTime);

    void setSlotConfig(AdSlotConfig adSlotConfig);

    a_2 getAdState();

    void onAdStarted();

    void onAdPaused();

    void onAdResumed();

    void onAdFinished();

    void onAdCompleted();

    void onAdSkipped();

    void onAdError();
}
