package ad.sdk.adapter;

import android.app.Activity;
import android.content.Context;

import ad.callback.AdListener2;
import ad.listener.AdViewBuilder;
import ad.request.AdLoadRequest;
import app.ads.manager.AdSdkManager;
import app.ads.manager.DeviceUtils2;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import java.util.HashMap;
import java.util.List;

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

    /** The loader factory of a platform (the ad config's provider name). */
    public AdFactory factoryFor(String provider) {
        if ("gdt".equals(provider)) {
            return new AdProviderFactory();
        }
        if ("toutiao".equals(provider)) {
            return new InterstitialAdFactory();
        }
        return new AdFactory();
    }

    /**
     * Runs a built request of the non-feed kinds (banner, express, full-screen, interstitial,
     * reward): the ad server names the ads of the request's position (its code id), each a
     * platform's slot; they are loaded in order through their platform's factory until one serves.
     */
    public void execute(AdViewBuilder request) {
        final AdConfig config = (AdConfig) request;
        AdRequest adRequest = new AdRequest.Builder(config.context instanceof Activity ? (Activity) config.context : null)
                .setCodeId(config.codeId).build();
        adRequest.adType = config.adType;
        new AdLoadRequest(config.context, DeviceUtils2.generateUuid(), true, null, 0, adRequest, new AdListener2<AdGroup>() {
            @Override
            public void onSuccess(int param, AdGroup data) {
                onSuccessCached(param, data, false);
            }

            @Override
            public void onSuccessCached(int param, AdGroup data, boolean cached) {
                for (List<AdInfo2> group : data.adGroups) {
                    for (AdInfo2 ad : group) {
                        TypedValueMap values = new TypedValueMap(new HashMap<Object, Object>());
                        values.values.put(AdConfig2.AdConfigKey.SOURCE, ad.packageName);
                        values.values.put(AdConfig2.AdConfigKey.APP_ID, AdSdkManager.getAppId(ad.packageName));
                        values.values.put(AdConfig2.AdConfigKey.CODE_ID, ad.landingUrl);
                        values.values.put(AdConfig2.AdConfigKey.SLOT_FILL, String.valueOf(ad.mode));
                        values.values.put(AdConfig2.AdConfigKey.AD_TYPE,
                                String.valueOf(AdFactory.AdTypeOrdinalMap.ordinalMapping[config.adType.ordinal()]));
                        config.sources.add(new AdConfig2(values));
                    }
                }
                config.notifyError(new AdException(AdRequest.ERROR_NO_AD, "no ad"), null, true);
            }

            @Override
            public void onFailure(int param, String msg) {
                onFailureCached(param, msg, false);
            }

            @Override
            public void onFailureCached(int param, String msg, boolean cached) {
                config.notifyError(new AdException(param, msg), null, false);
            }
        }).start();
    }
}
