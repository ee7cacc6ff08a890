/*
 * Loads express feed ads through the TTAdNative SDK and relays results to the owner's listener.
 * reportUnsupportedType starts the request; the SDK answers through onNativeExpressAdLoad or
 * onError. Each loaded ad is wrapped in an ExpressAdWrapper whose render, show and click events
 * come back through the *2 callbacks here.
 */
package ad.sdk.adapter;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.ralvolin.video.sdk.ad.ad.client.view.TapDetectLayout;

import ad.listener.NativeExpressAdListener;
import ad.listener.ExpressAdView;

import common.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.gdt.adapter.AdSdkHelper;

public class CsjFeedLoader extends AdFailureReporter implements TTAdNative.NativeExpressAdListener, ExpressAdWrapper.ExpressAdListener {

    public TTAdNative adNative;
    public TapDetectLayout expressContainer;

    public CsjFeedLoader(AdConfig source, AdConfig2 config) {
        super(source, config);
        new HashMap<>();
    }


    @Override
    public void reportUnsupportedType() {
        // The container is built every time but attached only when the owner has a container.
        expressContainer = new TapDetectLayout(owner.context);
        if (owner.container != null) {
            owner.container.addView(expressContainer);
        }
        // The SDK is initialized before the manager is asked for an AdNative; SdkInitHelper runs
        // the init only for its first caller.
        SdkInitHelper.init(owner.context,source.valueMap.getString(AdConfig2.AdConfigKey.APP_ID),null);
        adNative = AdSdkHelper.getAdManager().createAdNative(owner.context.getApplicationContext());
        // 重要: 穿山甲广告SDK通过宽高值来控制渲染结果。
        int adWidth = 0;
        int adHeight = 0;
        if (owner.tracker != null) {
            adWidth = owner.tracker.getWidth();
            adHeight = owner.tracker.getHeight();
        }
        // Example: a tracker reporting width 0 and height -2 ends with the screen width in dp and
        // height 0; with no tracker, both start at 0.
        if (adHeight < 0) {
            adHeight = 0;
        }
        if (adWidth < 1) {
            adWidth = DisplayUtil.getScreenWidthDp(owner.context);
        }

        // The ad count is clamped to 1..3, so an owner.adCount of 0 asks for 1 and of 5 asks for
        // 3.
        AdSlot adslot = new AdSlot.Builder().setCodeId(source.valueMap.getString(AdConfig2.AdConfigKey.CODE_ID))
                .setSupportDeepLink(true).setAdCount(Math.max(1,Math.min(3,owner.adCount)))
                .setExpressViewAcceptedSize(adWidth,adHeight).build();
        adNative.loadNativeExpressAd(adslot,this);
    }


    @Override
    public void onError(int code, String message) {
        // The SDK code and message are carried into the AdException unchanged.
        reportError(new AdException(code,message));
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        Logger.e("CSJIATAG","onAdLoaded");
        // A null or empty result is reported as error 10008 with a no-ad message instead of an
        // empty load.
        if (ads == null || ads.size() == 0) {
            Logger.e("CSJIATAG"," empty");
            reportError(new AdException(10008, "无广告"));
            return;
        }

        List<ExpressAdView> expressList = new ArrayList<>();
        for (TTNativeExpressAd ad : ads) {
            // Passing this as the wrapper's listener is how its events reach the *2 callbacks
            // below.
            final ExpressAdWrapper express = new ExpressAdWrapper(ad,owner,source,this);
            expressList.add(express);
        }
        // Results and events reach owner.listener only when it is a NativeExpressAdListener;
        // otherwise they are dropped.
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener)owner.listener).onAdLoaded(expressList);
        }
    }


    @Override
    public void onRenderSuccess2(ExpressAdWrapper view) {
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener)owner.listener).onRenderSuccess(view);
        }
    }

    @Override
    public void onAdShow2(ExpressAdWrapper view) {
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener)owner.listener).onAdExposed(view);
        }
    }

    @Override
    public void onAdClicked2(ExpressAdWrapper view) {
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener)owner.listener).onAdClicked(view);
        }
    }

    @Override
    public void onRenderFail2(ExpressAdWrapper view, String msg, int code) {
        if (owner.listener instanceof NativeExpressAdListener) {
            ((NativeExpressAdListener)owner.listener).onRenderFail(view);
        }
    }

}
