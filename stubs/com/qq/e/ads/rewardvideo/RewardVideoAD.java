// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. Every load answers
// onError on the main thread; no network.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

public class RewardVideoAD {

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener == null) {
            return;
        }
        NoAdPoster.post(new NoAdPoster.Target() {
            @Override
            public void onNoAd(AdError error) {
                listener.onError(error);
            }
        });
    }

    /**
     * No ad is ever loaded, so there is nothing to show.
     */
    public void showAD(Activity activity) {
    }
}
