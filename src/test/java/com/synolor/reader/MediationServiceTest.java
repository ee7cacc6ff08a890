/*
 * Calls each AdService dispatch method from a running Home with a request naming one slot id, and
 * follows the result through a recorder listener that puts callback names into events and
 * handed-over ads into loaded. The request helper starts the app to Home on its first call and
 * reuses it afterwards, so every test builds its first request before it waits or looks at the
 * screen. Interstitial and video ads are found as the newest view over Home's content; banner and
 * feed ads are attached by the test itself.
 */
package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvolin.video.sdk.ad.keep.NativeAdListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.banner.BannerAd;
import ad.banner.NativeDataListener;
import ad.service.AdService;
import ads.mediation.sdk.platform.api.client.banner.BannerAdListener;
import app.ad.api.AdDataItem;
import app.ad.api.AdInterstitialRequest;
import app.ad.video.fullscreen.AdInteractionListener;
import app.ad.video.window.WindowAdListener;

/**
 * The mediation service (AdService): each dispatch, called from Home with a request for a slot id the
 * ad server's config lists, loads its kind through the mediation SDK and the ad reaches the caller's
 * listener and shows.
 */
public class MediationServiceTest extends StartTestBase {

    /**
     * Fresh per test, since JUnit creates a new instance for each test method; assertions read the
     * order of callback names here.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Object> loaded = new ArrayList<>();
    private AppHost host;
    private Activity home;

    private AdInterstitialRequest request(String slotId) throws Exception {
        // Starts the app lazily, so host and home stay null until the first request.
        if (home == null) {
            host = new AppHost();
            home = host.startToHome();
        }
        return new AdInterstitialRequest.AdRequestBuilder(home).setPlacementId(slotId).build();
    }

    private <T> T recorder(Class<T> type) {
        return AppHost.recorder(type, events, loaded);
    }

    private void runUntil(String event, long millis) throws Exception {
        assertTrue(event + " in " + events, host.until(() -> events.contains(event), millis));
    }

    private View lastOnTop() {
        ViewGroup content = home.findViewById(android.R.id.content);
        // The child added last sits on top, which is where the tests expect an ad shown over Home.
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** dispatchBannerEvent: the interstitial is ready, then shown over Home; tapped, then closed. */
    @Test
    public void interstitialIsReadyThenShown() throws Exception {
        new AdService().dispatchBannerEvent(request("gdt-interstitial"), recorder(WindowAdListener.class));
        runUntil("onAdShow", 8000);
        // Ready must come before anything else, even though the wait was for the show.
        assertEquals("onAdReady", events.get(0));
        assertTrue(events.contains("onAdExposure"));
        View ad = lastOnTop();
        assertNotNull(AppHost.withText(ad, "聚合 广告 · gdt-interstitial"));
        ad.performClick();
        runUntil("onAdClicked", 2000);
        AppHost.withText(ad, "关闭").performClick();
        runUntil("onAdDismissed", 2000);
    }

    /** dispatchInterstitialEvent: the video shows and plays to its end. */
    @Test
    public void videoPlaysToTheEnd() throws Exception {
        new AdService().dispatchInterstitialEvent(request("gdt-reward"), recorder(AdInteractionListener.class));
        runUntil("onAdShow", 8000);
        assertNotNull(AppHost.withText(lastOnTop(), "聚合 广告 · gdt-reward"));
        runUntil("onVideoComplete", 5000);
    }

    /** dispatchSplashEvent (banner ads) and dispatchVideoEvent (feed data): handed over, shown by the caller. */
    @Test
    @SuppressWarnings("unchecked")
    public void nativeAdsAreHandedToTheCallerAndShown() throws Exception {
        AdService service = new AdService();
        service.dispatchSplashEvent(request("gdt-banner"), recorder(BannerAdListener.class));
        runUntil("onAdLoaded", 8000);
        // The first payload the listener got is the list of loaded banners; the banner is
        // attached, added to a container and rendered by hand before exposure can be reported.
        BannerAd banner = ((List<BannerAd>) loaded.get(0)).get(0);
        banner.attach(home);
        AppHost.container(home).addView(banner.getView());
        banner.render();
        runUntil("onAdExposure", 2000);
        banner.getView().performClick();
        runUntil("onAdClicked", 2000);

        service.dispatchVideoEvent(request("gdt-express"), recorder(NativeDataListener.class));
        // The feed data is the second payload, so the wait is on loaded reaching two entries.
        assertTrue(host.until(() -> loaded.size() == 2, 8000));
        AdDataItem item = ((List<AdDataItem>) loaded.get(1)).get(0);
        FrameLayout box = AppHost.container(home);
        // FrameLayout params of -1 and -2 mean MATCH_PARENT width and WRAP_CONTENT height.
        item.registerAdView(box, box, new FrameLayout.LayoutParams(-1, -2), Collections.<View>singletonList(box),
                recorder(NativeAdListener.class));
        runUntil("onADExposed", 2000);
        assertTrue(AppHost.hasText(box, item.getTitle()));
    }

    @Test
    public void anUnknownSlotReachesTheListenerAsAnError() throws Exception {
        new AdService().dispatchBannerEvent(request("no-such-slot"), recorder(WindowAdListener.class));
        assertTrue(host.until(() -> !events.isEmpty(), 8000));
        // Exactly one event, and its name starts with onAdError, since the recorded text may carry
        // more after it.
        assertTrue("an error, no show: " + events, events.size() == 1 && events.get(0).startsWith("onAdError"));
    }
}
