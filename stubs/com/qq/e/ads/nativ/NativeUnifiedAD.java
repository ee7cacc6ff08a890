// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. Every load answers
// onNoAD on the main thread; no network.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

public class NativeUnifiedAD {

    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.listener = listener;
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
        NoAdPoster.post(new NoAdPoster.Target() {
            @Override
            public void onNoAd(AdError error) {
                listener.onNoAD(error);
            }
        });
    }
}
