// Stand-in for the Tencent GDT ad SDK (com.qq.e.comm.managers.GDTAdSdk), not served: init only keeps
// the app id; no network, and it serves no ads.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }
}
