package com.synolor.reader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ralvolin.video.sdk.ad.ad.AdGetter;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.cache.AdCacheManager;
import ad.gdt.adapter.AdLoader;
import app.ad.item.AdItem;
import app.ad.item.ErrorAdItem;
import app.ad.item.TencentSplashAdapter;

/**
 * The ad engine's rules the splash rests on: falling back within a group when an ad fails, and a slot's cache of
 * ads kept for later (deferred) holding its best ones up to its capacity.
 */
public class AdEngineTest extends StartTestBase {

    @Test
    public void aGroupFallsBackToItsNextAdWhenTheFirstFails() throws Exception {
        // the ad layer is set up as after the privacy agreement
        app.device.AppInitHelper.init();
        app.device.AppInitHelper.setup();
        // one after another: the gdt stand-in has no ad for a slot id the ad config does not know
        List<Object[]> results = render(AdGetter.AdGetterType.SYNC,
                group(ad("gdt", "unknown-slot"), ad("gdt", "gdt-launch")));
        assertEquals(1, results.size());
        assertEquals(true, results.get(0)[0]);
        assertTrue(results.get(0)[1] instanceof TencentSplashAdapter);
        assertArrayEquals(new int[]{0, 1}, (int[]) results.get(0)[2]);

        // all at once: when every ad fails (no ad, a platform nobody serves) the load fails
        results = render(AdGetter.AdGetterType.ASYNC, group(ad("gdt", "unknown-slot"), ad("nobody", "x")));
        assertEquals(1, results.size());
        assertFalse((Boolean) results.get(0)[0]);
        assertTrue(results.get(0)[1] instanceof ErrorAdItem);
    }

    @Test
    public void deferredAdsOfASlotKeepItsBestUpToItsCapacity() {
        // capacity 2: a bid below the two kept is not kept; better bids push the lower ones out, one after another
        AdItem one = deferred(1);
        AdItem two = deferred(2);
        deferred(0.5);
        assertEquals(Arrays.asList(two, one), AdCacheManager.getInstance().adBuckets.get("deferred-slot").items);
        deferred(3);
        AdItem four = deferred(4);
        AdItem five = deferred(5);
        assertEquals(Arrays.asList(five, four), AdCacheManager.getInstance().adBuckets.get("deferred-slot").items);
    }

    /** A splash ad kept for later: the item caches itself as it is made. */
    private static AdItem deferred(double price) {
        AdInfo2 info = ad("gdt", "deferred-slot");
        info.main = true;
        info.startTime = 60000;
        info.rank = 2;
        info.price = price;
        return new TencentSplashAdapter(null, info, null, false, null);
    }

    private List<Object[]> render(AdGetter.AdGetterType type, AdGroup group) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdRequest request = new AdRequest.Builder(activity).setCodeId("standin-launch").setTimeoutMs(3000).build();
        request.adType = AdType.SPLASH;
        List<Object[]> results = new ArrayList<>();
        AdGetter.create(type).renderAd(group, new WeakReference<>(activity), new WeakReference<>(null), null,
                new Results(results), 1L, 0, request);
        new AppHost().run(1500);
        return results;
    }

    private static AdGroup group(AdInfo2... ads) {
        AdGroup group = new AdGroup();
        group.positionId = "standin-launch";
        group.adGroups.add(new ArrayList<>(Arrays.asList(ads)));
        return group;
    }

    private static AdInfo2 ad(String provider, String slotId) {
        AdInfo2 ad = new AdInfo2(AdType.SPLASH, 1L);
        ad.packageName = provider;
        ad.landingUrl = slotId;
        ad.showCount = 1001;
        ad.height = 3000;
        return ad;
    }

    /** Records each result the getter hands back. */
    private static class Results implements AdLoader.AdListener2 {
        final List<Object[]> results;

        Results(List<Object[]> results) {
            this.results = results;
        }

        @Override
        public void onResult(boolean success, AdItem item, int[] index) {
            results.add(new Object[]{success, item, index.clone()});
        }

        @Override public void onStart() { }
        @Override public void onProgress(long progress) { }
        @Override public void onEvent(String name, boolean isClick) { }
        @Override public void onAdReady(AdItem item) { }
        @Override public void onAdShown(AdItem item) { }
        @Override public void onAdsLoaded(List<AdItem> list) { }
        @Override public void onAdFailed(AdGroup group) { }
        @Override public void onZoomOut() { }
    }
}
