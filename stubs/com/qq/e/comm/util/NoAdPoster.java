// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. Posts the "no ad"
// answer of a load to the main thread, as the SDK delivers its callbacks there.
package com.qq.e.comm.util;

import android.os.Handler;
import android.os.Looper;

public final class NoAdPoster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoAdPoster() {
    }

    public interface Target {
        void onNoAd(AdError error);
    }

    public static void post(final Target target) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                target.onNoAd(new AdError(AdError.NO_AD, "no ad"));
            }
        });
    }
}
