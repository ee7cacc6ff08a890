// Stand-in for the OPPO (HeyTap) mobad SDK, not served: serves no ads. Every load reports
// onAdFailed on the main thread; no network.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;

public class NativeAdvanceAd {

    private final INativeAdvanceLoadListener listener;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        NoAdAnswer.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(NoAdAnswer.NO_AD, NoAdAnswer.MESSAGE);
            }
        });
    }

    public void destroyAd() {
    }
}
