/*
 * Loads native ads through NativeUnifiedAD and passes them to the owner's listener, with this
 * object registered as the SDK's load callback. reportUnsupportedType starts the request, using
 * the app and code IDs from source.valueMap. The SDK then calls either onADLoaded, which wraps
 * each returned item and records how many came back, or onNoAD, which hands the SDK error to
 * reportError as an AdException.
 */
package ad.sdk.adapter;

import app.ad.feed.BaseNativeAd;
import app.ad.feed.GdtNativeAd;
import ad.listener.AdInteractionHost;
import ad.listener.DrawAdLoadListener;

import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GdtNativeAdLoader extends AdFailureReporter implements NativeADUnifiedListener {
    public static String TAG = "GDTHTAG";
    /**
     * Filled with the configured ecpm, which falls back to "-1" when it is absent.
     */
    public HashMap<String, Object> extras = new HashMap<String, Object>();
    public NativeUnifiedAD nativeAd;

    public GdtNativeAdLoader(AdConfig owner, AdConfig2 source) {
        super(owner, source);
    }

    @Override
    public void reportUnsupportedType() {
        //load data
        nativeAd = new NativeUnifiedAD(owner.context,
                source.valueMap.getStringOrDefault(AdConfig2.AdConfigKey.APP_ID, ""),
                source.valueMap.getStringOrDefault(AdConfig2.AdConfigKey.CODE_ID, ""),
                this);
        int count = owner.adCount;
        // Always request at least one ad, e.g. owner.adCount 0 becomes 1.
        if (count < 1) {
            count = 1;
        }
        extras.put("ecpm", source.valueMap.getStringOrDefault(AdConfig2.AdConfigKey.ECPM, "-1"));
        // A positive VIDEO_COUNT forces a single ad, whatever owner.adCount asked for.
        if (source.valueMap.getIntOrDefault(AdConfig2.AdConfigKey.VIDEO_COUNT, 0) > 0) {
            count = 1;
        }
        Logger.error(TAG, "load ad");
        nativeAd.setVideoADContainerRender(1);
        // count is always at least 1: adCount 3 with VIDEO_COUNT 2 requests 1 ad, and adCount 0
        // with no VIDEO_COUNT also requests 1.
        nativeAd.loadData(count);
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        Logger.error(TAG, "ad loaded");
        //check feature
        boolean esp = owner.getFlag("com.sdk.key.ESP", 16);
        ArrayList<AdInteractionHost> ads = new ArrayList<AdInteractionHost>();
        if (list != null && list.size() > 0) {
            for (NativeUnifiedADData nativeADData : list) {
                if (esp) {
                    ads.add(new GdtNativeAd(nativeADData, owner, source));
                } else {
                    ads.add(new BaseNativeAd(nativeADData, owner, source));
                }
            }
        }
        // A null list sets loadedCount to 0, and the listener still receives an empty list.
        source.loadedCount = list != null ? list.size() : 0;
        ((DrawAdLoadListener) owner.listener).onAdLoaded(ads);
    }

    @Override
    public void onNoAD(AdError adError) {
        Logger.errorFormat(TAG, "onAdError %s", adError);
        reportError(new AdException(adError.getErrorCode(), adError.getErrorMsg()));
    }
}
