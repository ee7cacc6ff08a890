// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served. loadAD answers onADLoad and
// onVideoCached for a slot id the ad config knows (adsdk.StandInAds), else onError, on the main
// thread. showAD plays the plain ad over the activity: onADShow and onADExpose, onADClick on a
// tap; after 3 s the video completes (onVideoComplete, onReward); the close button calls
// onADClose. No network.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

import java.util.HashMap;

import adsdk.StandInAds;

public class RewardVideoAD {

    private final RewardVideoADListener listener;
    private final Context context;
    private final String posId;
    private boolean loaded;
    private boolean shown;
    private ad.listener.AdShowHandler2 downloadConfirm;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
        this.context = context;
        this.posId = posId;
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean muted) {
        this(context, posId, listener);
    }

    public void setDownloadConfirmListener(ad.listener.AdShowHandler2 listener) {
        downloadConfirm = listener;
    }

    public void loadAD() {
        if (listener == null) {
            return;
        }
        if (!StandInAds.knows("gdt", posId)) {
            NoAdPoster.post(new NoAdPoster.Target() {
                @Override
                public void onNoAd(AdError error) {
                    listener.onError(error);
                }
            });
            return;
        }
        StandInAds.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : null);
    }

    public void showAD(Activity activity) {
        if (!loaded || shown || activity == null) {
            return;
        }
        shown = true;
        StandInAds.overlay(activity, StandInAds.title("广点通", posId), 0xFF1F8A70, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onADClick();
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
        listener.onADShow();
        listener.onADExpose();
        StandInAds.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward(new HashMap<String, Object>());
            }
        }, 3000);
    }
}
