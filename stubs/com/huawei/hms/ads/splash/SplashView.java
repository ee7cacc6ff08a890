// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: serves no ads. An empty view; every
// load reports onAdFailedToLoad(NO_AD) on the main thread; no network.
package com.huawei.hms.ads.splash;

import android.content.Context;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.NoAdPoster;
import com.huawei.openalliance.ad.views.PPSSplashView;

public class SplashView extends PPSSplashView {

    private SplashAdDisplayListener displayListener;
    private int audioFocusType;

    public SplashView(Context context) {
        super(context);
    }

    public void setAdDisplayListener(SplashAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void setAudioFocusType(int type) {
        this.audioFocusType = type;
    }

    public void load(String adId, int orientation, AdParam adParam, final SplashAdLoadListener listener) {
        if (listener == null) {
            return;
        }
        NoAdPoster.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdParam.NO_AD);
            }
        });
    }

    public void pauseView() {
    }

    public void resumeView() {
    }

    public void destroyView() {
        removeAllViews();
    }

    public static class SplashAdLoadListener {
        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdLoaded() {
        }

        public void onAdDismissed() {
        }
    }
}
