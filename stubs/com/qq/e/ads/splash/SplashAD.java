// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served. fetchAdOnly answers onADLoaded for a
// slot id the ad config knows (adsdk.StandInAds), else onNoAD, on the main thread. showAd draws the
// plain ad (a solid block with its title) in the container with a skip button counting down 5 s:
// onADPresent and onADExposure when shown, onADTick each second, onADClicked on a tap, onADDismissed
// when skipped or at the end. No network.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.AbstractAD;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

import adsdk.StandInAds;

public class SplashAD extends AbstractAD {

    private final SplashADListener listener;
    private final String posId;
    private boolean loaded;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
        this.posId = posId;
    }

    public void preLoad() {
    }

    public void fetchAdOnly() {
        if (listener == null) {
            return;
        }
        if (!StandInAds.knows("gdt", posId)) {
            NoAdPoster.post(new NoAdPoster.Target() {
                @Override
                public void onNoAd(AdError error) {
                    listener.onNoAD(error);
                }
            });
            return;
        }
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                setMaterial(StandInAds.title("广点通", posId), "");
                listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000L);
            }
        });
    }

    /**
     * Shows a fetched ad in the container; with no ad ever fetched nothing is added.
     */
    public void showAd(ViewGroup container) {
        if (!loaded || container == null) {
            return;
        }
        FrameLayout adView = StandInAds.adView(container.getContext(), StandInAds.title("广点通", posId), 0xFF1F8A70);
        final TextView skip = StandInAds.skipButton(container.getContext(), adView);
        final StandInAds.Countdown countdown = new StandInAds.Countdown(5000, skip) {
            @Override
            public void onTick(long millisLeft) {
                super.onTick(millisLeft);
                listener.onADTick(millisLeft);
            }

            @Override
            public void onEnd() {
                listener.onADDismissed();
            }
        };
        StandInAds.onClick(adView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        listener.onADExposure();
        countdown.start();
    }
}
