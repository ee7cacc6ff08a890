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
}
