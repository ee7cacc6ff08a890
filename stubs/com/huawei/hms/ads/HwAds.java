// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads.HwAds), not served: init only marks the SDK
// as initialised; no network.
package com.huawei.hms.ads;

import android.content.Context;

public class HwAds {

    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
