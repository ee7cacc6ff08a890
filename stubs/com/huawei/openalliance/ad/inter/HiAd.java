// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad.inter.HiAd), not served: only the
// members the app calls; it sets up nothing.
package com.huawei.openalliance.ad.inter;

import android.content.Context;

public class HiAd {

    private static HiAd instance;

    public boolean logEnabled;
    public int logLevel;

    public static synchronized HiAd getInstance(Context context) {
        if (instance == null) {
            instance = new HiAd();
        }
        return instance;
    }

    /**
     * Only records the log settings; there is no SDK log to switch on.
     */
    public void initLog(boolean enable, int level) {
        logEnabled = enable;
        logLevel = level;
    }
}
