/*
 * Loads Toutiao feed ads through the TTAdNative SDK and hands them back as AdInteractionHost
 * wrappers. reportUnsupportedType initializes the SDK and starts the request with this object as
 * listener, so the SDK later calls onError or onFeedAdLoad.
 */
package ad.sdk.adapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import ad.listener.AdInteractionHost;
import ad.listener.DrawAdLoadListener;
import app.ad.feed.TtFeedAdapter;

import common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.gdt.adapter.AdSdkHelper;

public class ToutiaoFeedLoader extends AdFailureReporter implements TTAdNative.FeedAdListener {
    public TTAdNative adNative;
    public HashMap<String, Object> extras = new HashMap<>();

    public ToutiaoFeedLoader(AdConfig params, AdConfig2 config) {
        super(params, config);
    }

    @Override
    public void reportUnsupportedType() {
        SdkInitHelper.init(owner.context, source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID), null);
        adNative = AdSdkHelper.getAdManager().createAdNative(owner.context);
        int width = DisplayUtil.getScreenWidthDp(owner.context);
        // Image size comes from the screen width in dp: a 360 dp screen asks for 360 by 270, and
        // the height never drops below 1.
        int height = (int) (width * 0.75);
        if (height < 1) {
            height = 1;
        }
        // Ad count is clamped to 1..3: an adCount of 0 asks for 1, and 5 asks for 3.
        adNative.loadFeedAd(new AdSlot.Builder()
                .setCodeId(source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID))
                .setSupportDeepLink(true)
                .setAdCount(Math.max(1, Math.min(3, owner.adCount)))
                .setImageAcceptedSize(width, height)
                .build(), this);
    }

    @Override
    public void onError(int i, String s) {
        reportError(new AdException(i, s));
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        Logger.e("XXX", "ad loaded");
        ArrayList<AdInteractionHost> ads = new ArrayList<>();
        if(list != null && list.size() > 0) {
            for (TTFeedAd ad : list) {
                // Every wrapper shares the same extras map.
                ads.add(new TtFeedAdapter(ad, owner, source, extras));
            }
        }
        // A null list records 0 loaded; the listener still gets the empty list if it is a
        // DrawAdLoadListener.
        source.loadedCount = list != null ? list.size() : 0;
        if(owner.listener instanceof DrawAdLoadListener) {
            ((DrawAdLoadListener) owner.listener).onAdLoaded(ads);
        }
    }
}
