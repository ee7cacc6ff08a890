/*
 * Turns the vendor's native-ad load results into caller-facing items. On load, each vendor
 * NativeAdData is wrapped in a NativeAdDataWrapper and the list is handed to adData when adData is
 * a NativeDataListener. On error, the vendor code and message become an AdError2 for that same
 * listener.
 */
package app.ads.feed;

import app.ads.sdk.core.bridge.adapter.AdAdapter;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdErrorInfo;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeAdData;
import app.ads.sdk.core.channel.vendor.api.ad.client.feed.NativeLoadCallback;
import app.ad.api.AdData2;
import app.ad.api.AdDataItem;
import app.ad.api.AdError2;
import app.ad.api.AdInterstitialRequest;
import ad.banner.NativeDataListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流广告实现
 */
public class NativeAdLoader2 extends AdAdapter {

    public NativeAdLoader2(AdInterstitialRequest request, AdData2 data) {
        super(request, data);
        // The ad type is set to "2" at construction, before any load; NativeAdManager sets "1"
        // instead.
        configurator.setAdType("2");

    }

    @Override
    public AdCallback createAdListener() {
        return new NativeLoadCallback() {

            @Override
            public void onAdLoaded(List<NativeAdData> list) {
                List<AdDataItem> wrapper4Caller = new ArrayList<>();
                // An empty vendor list produces an empty wrapper list, which is still delivered to
                // the listener.
                for (NativeAdData wrapper : list) {
                    wrapper4Caller.add(new NativeAdDataWrapper(wrapper));
                }
                final AdData2 dataListener = getDataListener(NativeAdLoader2.this);
                // The instanceof test and the cast go through different getters, but both read
                // adData, so the cast cannot fail once the test passes.
                if (dataListener instanceof NativeDataListener) {
                    ((NativeDataListener) getLoadListener(NativeAdLoader2.this)).onAdLoaded(wrapper4Caller);
                }
            }

            @Override
            public void onAdError(AdErrorInfo message) {
                AdData2 errorListener = getErrorListener(NativeAdLoader2.this);
                if (errorListener instanceof NativeDataListener) {
                    ((NativeDataListener) getErrorCallback(NativeAdLoader2.this)).onAdError(new AdError2(message.getCode(), message.getMessage()));
                }
            }

        };
    }

    /**
     * These four static accessors each return adData unchanged and differ only in name.
     */
    public static AdData2 getDataListener(NativeAdLoader2 adAdapter2) {
        return adAdapter2.adData;
    }

    public static AdData2 getLoadListener(NativeAdLoader2 nativeAdLoader2) {
        return nativeAdLoader2.adData;
    }

    public static AdData2 getErrorListener(NativeAdLoader2 ad) {
        return ad.adData;
    }

    public static AdData2 getErrorCallback(NativeAdLoader2 ad) {
        return ad.adData;
    }

}
