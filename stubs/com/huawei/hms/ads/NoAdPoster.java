// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: serves no ads. Runs the "no ad"
// answer of a load on the main thread, where the SDK delivers its callbacks.
package com.huawei.hms.ads;

import android.os.Handler;
import android.os.Looper;

public final class NoAdPoster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private NoAdPoster() {
    }

    public static void post(Runnable answer) {
        HANDLER.post(answer);
    }
}
