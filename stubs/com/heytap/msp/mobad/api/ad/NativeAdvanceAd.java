// Stand-in for the OPPO (HeyTap) mobad SDK, not served. A load for a slot id the ad config lists under
// "oppo_sdk" (adsdk.StandInAds) answers onAdSuccess with one plain ad (StandInAdvanceData); every
// other load reports onAdFailed; on the main thread, no network.
package com.heytap.msp.mobad.api.ad;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;

public class NativeAdvanceAd {

    private final INativeAdvanceLoadListener listener;
    private final String posId;

    public NativeAdvanceAd(Context context, String posId, INativeAdvanceLoadListener listener) {
        this.listener = listener;
        this.posId = posId;
    }

    public void loadAd() {
        if (listener == null) {
            return;
        }
        if (adsdk.StandInAds.knows("oppo_sdk", posId)) {
            NoAdAnswer.post(new Runnable() {
                @Override
                public void run() {
                    listener.onAdSuccess(new java.util.ArrayList<INativeAdvanceData>(
                            java.util.Collections.singletonList(new StandInAdvanceData(posId))));
                }
            });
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
