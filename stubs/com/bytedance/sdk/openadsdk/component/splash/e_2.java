// Stand-in for the ByteDance Pangle SDK (com.bytedance.sdk.openadsdk.component.splash), not
// served: the splash ad it serves, a plain ad (adsdk.StandInAds) drawn in a NativeExpressView (field
// "r") from its material (field "e": title "m", description "n", images "i", image "e"). Shown, it
// reports onAdShow; a click reports onAdClicked; the skip button (a plain 跳过 when the app turned the
// countdown off) onAdSkip; its 5 s countdown, unless the app turned it off, onAdTimeOver.
package com.bytedance.sdk.openadsdk.component.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;

import adsdk.StandInAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e_2 implements TTSplashAd {

    private final Material e;
    private final NativeExpressView r;
    private final Map<String, Object> extra = new HashMap<>();
    private AdInteractionListener listener;
    private boolean sdkCountdown = true;

    public e_2(Context context, String codeId) {
        e = new Material(StandInAds.title("穿山甲", codeId));
        r = new NativeExpressView(context) {
            @Override
            protected void onAttachedToWindow() {
                super.onAttachedToWindow();
                // reported once the view is on the screen, after the app has set its listener
                StandInAds.post(new Runnable() {
                    @Override
                    public void run() {
                        shown();
                    }
                });
            }
        };
        r.addView(StandInAds.adView(context, e.m, 0xFF2B6CB0), new ViewGroup.LayoutParams(-1, -1));
        extra.put("request_id", codeId + "-" + System.currentTimeMillis());
    }

    private void shown() {
        if (listener != null) {
            listener.onAdShow(r, 1);
        }
        final android.widget.TextView skip = StandInAds.skipButton(r.getContext(), r);
        final StandInAds.Countdown countdown = new StandInAds.Countdown(5000, skip) {
            @Override
            public void onEnd() {
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }

            @Override
            public void onSkip() {
                if (listener != null) {
                    listener.onAdSkip();
                }
            }
        };
        if (sdkCountdown) {
            countdown.start();
        } else {
            skip.setText("跳过");
        }
    }

    @Override
    public View getSplashView() {
        return r;
    }

    @Override
    public void setNotAllowSdkCountdown() {
        sdkCountdown = false;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
        StandInAds.onClick(r, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (e_2.this.listener != null) {
                    e_2.this.listener.onAdClicked(v, 2);
                }
            }
        });
    }

    @Override
    public Map<String, Object> getMediaExtraInfo() {
        return extra;
    }

    static class Material {
        private final String m;
        private final String n = "";
        private final List<Image> i = new ArrayList<>();
        private final String e = "";

        Material(String title) {
            m = title;
        }
    }

    static class Image {
        private String a;
    }
}
