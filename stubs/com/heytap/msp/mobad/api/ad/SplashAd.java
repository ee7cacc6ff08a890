// Stand-in for the OPPO (HeyTap) mobad SDK, not served: serves no ads. Like the SDK, the
// constructor starts the fetch; it reports onAdFailed on the main thread; nothing is shown.
package com.heytap.msp.mobad.api.ad;

import android.app.Activity;

import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

public class SplashAd {

    /** The SDK's splash implementation (read by the app); none while no ad is served. */
    private Object mSplashAdImpl;

    public SplashAd(Activity activity, String posId, final ISplashAdListener listener, SplashAdParams params) {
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
