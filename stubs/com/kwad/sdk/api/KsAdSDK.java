// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.KsAdSDK), not served: init keeps the config and
// reports success; no network. Its load manager serves the plain ads of KsLoadManager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {

    private static SdkConfig config;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    /**
     * The load manager, or null while init has not run (as the SDK does).
     */
    public static KsLoadManager getLoadManager() {
        return config == null ? null : KsLoadManager.INSTANCE;
    }
}
