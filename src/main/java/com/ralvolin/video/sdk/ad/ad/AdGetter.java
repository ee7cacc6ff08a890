package com.ralvolin.video.sdk.ad.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.cache.AdCacheManager;
import ad.cache.CompeteAdGetter;
import ad.cache.SequentialAdGetter;
import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.DspAdLoader;
import ad.gdt.adapter.GdtAdProvider;
import ad.gdt.adapter.HuaweiAdLoader;
import ad.gdt.adapter.KsAdLoader;
import ad.gdt.adapter.SplashNativeLoader;
import ad.gdt.adapter.ToutiaoAdLoader;
import app.ad.item.AdItem;
import app.ad.item.ErrorAdItem;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Gets the ads of an AdGroup through the per-platform loaders. SYNC tries the ads of one group one
 * after another, ASYNC loads them all at once and keeps the best; the MULTI types do the same with
 * several groups, one group after another, each group loaded at once and won by price.
 */
public abstract class AdGetter {

    public enum AdGetterType {
        SYNC, ASYNC, MULTI_SYNC, MULTI_ASYNC
    }

    /** Several groups: the compete getter ranks by price, the sequential one steps through groups. */
    public boolean multi;

    public AdGetter() {
    }

    public AdGetter(boolean multi) {
        this.multi = multi;
    }

    public static AdGetter create(AdGetterType type) {
        switch (type) {
            case ASYNC:
                return new CompeteAdGetter(false);
            case MULTI_SYNC:
                return new SequentialAdGetter(true);
            case MULTI_ASYNC:
                return new CompeteAdGetter(true);
            default:
                return new SequentialAdGetter(false);
        }
    }

    public abstract void requestAd(AdGroup adData, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef,
                                   AdLoader.AdListener2 listener, int tag, Map param, long taskId, int group, AdRequest adRequest);

    public abstract void renderAd(AdGroup adData, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef,
                                  AdLoader.SkipContainer skipContainer, AdLoader.AdListener2 listener, long taskId, int group, AdRequest adRequest);

    /**
     * True once the group has been handed out, so it is not requested twice.
     */
    public boolean hasData(AdGroup adData) {
        return adData == null || adData.finished;
    }

    /**
     * The loader of the ad's platform (its provider name), or null for a platform this build does not
     * know. "hongshun" is the app's own ad server.
     */
    public static AdLoader createLoader(AdInfo2 adInfo, boolean sync, AdRequest adRequest) {
        String provider = adInfo.packageName == null ? "" : adInfo.packageName;
        if ("toutiao".equalsIgnoreCase(provider)) {
            return new ToutiaoAdLoader(sync);
        }
        switch (provider) {
            case "gdt":
                return new GdtAdProvider(sync);
            case "ks":
            case "ks1":
                return new KsAdLoader(sync);
            case "huawei":
                return new HuaweiAdLoader(sync, adRequest);
            case "oppo_sdk":
                return new SplashNativeLoader(sync);
            case "hongshun":
                return new DspAdLoader(sync, adRequest);
            default:
                return null;
        }
    }

    /**
     * Loads the ad at index ({group, item}); a deferred ad still cached for it is handed out instead.
     */
    public void loadAd(AdGroup adData, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef,
                       AdLoader.AdListener2 listener, int[] index, int tag, Map param, long taskId, boolean sync, AdRequest adRequest) {
        AdInfo2 adInfo = adData.adGroups.get(index[0]).get(index[1]);
        adInfo.sizes = index;
        AdItem cached = AdCacheManager.getInstance().takeAd(adInfo, adData.positionId, listener);
        if (cached != null) {
            app.sdk.ads.core.engine.loader.AdLoader.notifyListener(true, cached, listener, index);
            return;
        }
        AdLoader loader = createLoader(adInfo, sync, adRequest);
        if (loader == null) {
            fail(adInfo, listener, index);
            return;
        }
        loader.startLoadWithRequest(adInfo, adRequest, activityRef, containerRef, listener, tag, param, taskId,
                adRequest.getAdRequestCount());
    }

    /**
     * Loads the ad at index and shows it in the container (splash).
     */
    public void showAd(AdGroup adData, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef,
                       AdLoader.SkipContainer skipContainer, AdLoader.AdListener2 listener, int[] index, long taskId, boolean sync, AdRequest adRequest) {
        AdInfo2 adInfo = adData.adGroups.get(index[0]).get(index[1]);
        adInfo.sizes = index;
        AdLoader loader = createLoader(adInfo, sync, adRequest);
        if (loader == null) {
            fail(adInfo, listener, index);
            return;
        }
        loader.startLoadWithSkip(adInfo, activityRef, containerRef, skipContainer, listener, taskId);
    }

    private static void fail(AdInfo2 adInfo, AdLoader.AdListener2 listener, int[] index) {
        app.sdk.ads.core.engine.loader.AdLoader.notifyListener(false,
                new ErrorAdItem(adInfo).setError(0, "unsupported platform " + adInfo.packageName), listener, index);
    }
}
