// Stand-in for the OPPO (HeyTap) mobad SDK, not served: init keeps the app id and reports success;
// nothing is set up, no network.
package com.heytap.msp.mobad.api;

import android.content.Context;

import com.heytap.msp.mobad.api.listener.IInitListener;

public class MobAdManager {

    private static final MobAdManager INSTANCE = new MobAdManager();

    public String appId;

    public static MobAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        this.appId = appId;
        if (listener != null) {
            listener.onSuccess();
        }
    }
}
