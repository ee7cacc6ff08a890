// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: a load for a slot id the ad config
// knows (adsdk.StandInAds) answers onADLoaded with one plain self-rendered ad (StandInNativeData);
// every other load answers onNoAD on the main thread; no network.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

public class NativeUnifiedAD {

    private final NativeADUnifiedListener listener;
    private final String posId;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
        this.posId = posId;
    }

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener listener) {
        this(context, posId, listener);
    }

    public void setVideoADContainerRender(int render) {
    }

    public void loadData(int count) {
        if (listener == null) {
            return;
        }
        if (adsdk.StandInAds.knows("gdt", posId)) {
            adsdk.StandInAds.post(() -> listener.onADLoaded(new java.util.ArrayList<NativeUnifiedADData>(
                    java.util.Collections.singletonList(new StandInNativeData(posId)))));
            return;
        }
        NoAdPoster.post(new NoAdPoster.Target() {
            @Override
            public void onNoAd(AdError error) {
                listener.onNoAD(error);
            }
        });
    }
}
