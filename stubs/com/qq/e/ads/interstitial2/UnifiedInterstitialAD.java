// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served. loadAD / loadFullScreenAD answer
// onADReceive and onVideoCached for a slot id the ad config knows (adsdk.StandInAds), else onNoAD,
// on the main thread. show / showFullScreenAD draw the plain ad over the activity with a close
// button: onADOpened and onADExposure when shown, onADClicked on a tap, onADClosed when closed.
// No network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

import adsdk.StandInAds;

public class UnifiedInterstitialAD {

    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private FrameLayout shown;
    private ad.listener.AdShowHandler2 downloadConfirm;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setDownloadConfirmListener(ad.listener.AdShowHandler2 listener) {
        downloadConfirm = listener;
    }

    public void loadAD() {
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
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        showFullScreenAD(activity);
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded || shown != null) {
            return;
        }
        shown = StandInAds.overlay(activity, StandInAds.title("广点通", posId), 0xFF1F8A70, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClicked();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
        listener.onADOpened();
        listener.onADExposure();
    }

    public void close() {
        if (shown != null && shown.getParent() != null) {
            ((android.view.ViewGroup) shown.getParent()).removeView(shown);
        }
    }

    public void destroy() {
        loaded = false;
    }
}
