// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: runs a load's answer (an ad or
// "no ad") on the main thread, where the SDK delivers its callbacks.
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
