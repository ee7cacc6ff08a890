// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. A fetch answers onNoAD
// on the main thread; preLoad does nothing; no network.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAdPoster;

public class SplashAD {

    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void preLoad() {
    }

    public void fetchAdOnly() {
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

    /**
     * Shows a fetched ad in the container; with no ad ever fetched nothing is added.
     */
    public void showAd(ViewGroup container) {
    }
}
