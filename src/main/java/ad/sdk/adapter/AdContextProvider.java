package ad.sdk.adapter;

import android.content.Context;

import ad.listener.AdViewBuilder;

/**
 * Process-wide entry that hands each adapter a fresh request builder for its context.
 */
public class AdContextProvider {
    private static final AdContextProvider INSTANCE = new AdContextProvider();

    public static AdContextProvider getInstance() {
        return INSTANCE;
    }

    /**
     * A new builder for every call, so requests never share their settings.
     */
    public AdViewBuilder.Builder provide(Context context) {
        return new AdRequestBuilder(context);
    }

    /**
     * Runs a built request of the non-feed kinds (banner, express, full-screen, interstitial,
     * reward). Their platform loaders are not joined in this build: the request's listener hears
     * that no ad is served.
     */
    public void execute(AdViewBuilder request) {
        if (request instanceof AdConfig && ((AdConfig) request).listener != null) {
            ((AdConfig) request).listener.onAdInfo(new AdException(-1, "ad kind not served"));
        }
    }
}
