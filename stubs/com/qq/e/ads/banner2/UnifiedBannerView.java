// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served. loadAD answers onADReceive for a slot
// id the ad config knows (adsdk.StandInAds), else onNoAD, on the main thread. Put on screen, the
// view draws the plain banner (a solid block with its title, a close button): onADExposure when it
// is attached, onADClicked on a tap, onADClosed when closed. No network.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

import adsdk.StandInAds;

public class UnifiedBannerView extends FrameLayout {

    private final UnifiedBannerADListener listener;
    private final String posId;
    private boolean loaded;
    private ad.listener.AdShowHandler2 downloadConfirm;

    public UnifiedBannerView(Activity activity, String appId, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        this.posId = posId;
    }

    public void setRefresh(int seconds) {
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
                FrameLayout ad = StandInAds.adView(getContext(), StandInAds.title("广点通", posId), 0xFF1F8A70);
                TextView close = StandInAds.skipButton(getContext(), ad);
                close.setText("关闭");
                close.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeAllViews();
                        listener.onADClosed();
                    }
                });
                StandInAds.onClick(ad, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, 150));
                listener.onADReceive();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded) {
            listener.onADExposure();
        }
    }

    public void destroy() {
        removeAllViews();
        loaded = false;
    }
}
