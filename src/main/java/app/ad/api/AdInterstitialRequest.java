package app.ad.api;

import android.content.Context;

/**
 * DSP 广告请求。This build has no DSP ad service behind it: init only keeps the application
 * context and the configuration.
 */
public class AdInterstitialRequest {

    public static Context appContext;
    public static AdRequest2 configuration;

    public static void init(Context context, AdRequest2 config) {
        appContext = context.getApplicationContext();
        configuration = config;
    }
}
