/*
 * Each test starts the app to Home with a new AppHost and builds an AdRequest for a named position
 * and ad type. It calls the matching load method on the static AdRequest.provider with a proxy
 * listener from AppHost.recorder. It then runs the main looper until the expected callback names
 * appear in events. Full-screen kinds are tapped and closed through tapAdThenClose, while banner
 * and express ads go into a container placed over Home's content. The interstitial test also
 * checks the ad server's click report, and the last test expects exactly one onAdError for a
 * position that has no ads.
 */
package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ad.listener.AppAd;
import ad.listener.BannerAdListener;
import ad.listener.FeedListLoadedListener;
import ad.listener.FullScreenVideoListener;
import ad.listener.InterstitialAdListener;
import app.sdk.ad.impl.core.platform.listener.callback.AdCallback;

/**
 * The ad kinds behind the AdLoaderProvider facade, each loaded from Home for a position of the ad
 * server's config and shown through the SDK stand-ins: events reach the caller's listener.
 */
public class AdKindsTest extends StartTestBase {

    /**
     * events records each listener call name in order, with onAdError's first argument appended.
     * loaded records what onAdLoaded received.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Object> loaded = new ArrayList<>();
    private AppHost host;
    private Activity home;

    /**
     * Must run first in every test: it sets host and home, which runUntil and tapAdThenClose read.
     */
    private AdRequest request(String position, AdType type) throws Exception {
        host = new AppHost();
        home = host.startToHome();
        // (the ad SDK is set up by the first ad load, the splash's or, on a loaded machine, the shelf's)
        host.until(() -> AdRequest.provider != null, 10000);
        AdRequest request = new AdRequest.Builder(home).setCodeId(position).build();
        request.adType = type;
        return request;
    }

    private void runUntil(String event, long millis) throws Exception {
        // The failure message includes the recorded events, so a timeout shows which callbacks did
        // arrive.
        assertTrue(event + " in " + events, host.until(() -> events.contains(event), millis));
    }

    /** The full-screen kinds: shown over Home, a tap on the ad is a click, its close button closes it. */
    private void tapAdThenClose(String closedEvent) throws Exception {
        ViewGroup content = home.findViewById(android.R.id.content);
        // The ad view is taken to be content's last child, the one added most recently over Home.
        View ad = content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        runUntil("onAdClicked", 2000);
        // withText searches the last-drawn children first, so the close button found is the
        // topmost one.
        AppHost.withText(ad, "关闭").performClick();
        runUntil(closedEvent, 2000);
        // -1 means the ad view has been removed from content.
        assertEquals("the ad is gone", -1, content.indexOfChild(ad));
    }

    /** The reward position's first ad is Pangle's, served through its loader factory. */
    @Test
    public void pangleRewardVideoPlaysToTheEnd() throws Exception {
        playRewardVideo("standin-reward", "穿山甲 广告 · csj-reward");
    }

    @Test
    public void gdtRewardVideoPlaysToTheEnd() throws Exception {
        playRewardVideo("standin-reward-gdt", "广点通 广告 · gdt-reward");
    }

    private void playRewardVideo(String position, String title) throws Exception {
        AdRequest request = request(position, AdType.REWARD_VIDEO);
        AdRequest.provider.loadRewardAd(request, AppHost.recorder(AdCallback.class, events, loaded));
        runUntil("onAdShow", 8000);
        ViewGroup content = home.findViewById(android.R.id.content);
        assertTrue("shown: " + title, AppHost.withText(content.getChildAt(content.getChildCount() - 1), title) != null);
        runUntil("onVideoComplete", 5000);
        // onVideoCompleted is a separate callback from onVideoComplete and gets 2 s more after it.
        runUntil("onVideoCompleted", 2000); // the reward reaches the caller
        assertTrue(events.contains("onAdExposure"));
        tapAdThenClose("onAdDismissed");
    }

    @Test
    public void fullScreenVideoShowsAndCloses() throws Exception {
        AdRequest request = request("standin-fullscreen", AdType.FULL_SCREEN_VIDEO);
        AdRequest.provider.loadFullScreenAd(request, AppHost.recorder(FullScreenVideoListener.class, events, loaded));
        runUntil("onAdShow", 8000);
        assertTrue(events.contains("onAdExposure"));
        tapAdThenClose("onAdDismissed");
    }

    @Test
    public void pangleFullScreenVideoShowsThroughItsFactory() throws Exception {
        AdRequest request = request("standin-fullscreen-csj", AdType.FULL_SCREEN_VIDEO);
        AdRequest.provider.loadFullScreenAd(request, AppHost.recorder(FullScreenVideoListener.class, events, loaded));
        runUntil("onAdShow", 8000);
        assertTrue(events.contains("onAdExposure"));
        tapAdThenClose("onAdDismissed");
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        AdRequest request = request("standin-interstitial", AdType.INTERSTITIAL);
        AdRequest.provider.loadInterstitialAd(request, AppHost.recorder(InterstitialAdListener.class, events, loaded));
        runUntil("onAdShow", 8000);
        assertTrue(events.contains("onAdExposure"));
        tapAdThenClose("onAdDismissed");
        // Polls the server's reports for up to 3 s for one with adac "6" whose position, source
        // and slot id match this load.
        assertTrue("click report with its position, platform and slot: " + adServer.reports(), host.until(() -> adServer
                .reports().stream().anyMatch(r -> "6".equals(r.get("adac")) && "standin-interstitial".equals(r.get("ad_pos"))
                        && "gdt".equals(r.get("ad_src")) && "gdt-interstitial".equals(r.get("ad_id"))), 3000));
    }

    @Test
    public void bannerShowsInItsContainer() throws Exception {
        AdRequest request = request("standin-banner", AdType.BANNER);
        FrameLayout container = AppHost.container(home);
        // The banner is expected to go into the container passed through adContainer, ending with
        // exactly one child there.
        request.adContainer = new WeakReference<>(container);
        AdRequest.provider.loadBannerAd(request, AppHost.recorder(BannerAdListener.class, events, loaded));
        runUntil("onAdExposure", 8000);
        assertTrue("banner in the container", container.getChildCount() == 1 && container.isShown());
        AppHost.withText(container, "关闭").performClick();
        runUntil("onAdDismissed", 2000);
    }

    @Test
    public void expressAdsAreHandedToTheCallerAndShown() throws Exception {
        AdRequest request = request("standin-express", AdType.INFORMATION_FLOW);
        AdRequest.provider.loadExpressAd(request, AppHost.recorder(FeedListLoadedListener.class, events, loaded));
        runUntil("onAdLoaded", 8000);
        // loaded's first entry is the list handed to onAdLoaded. Its first ad must be attached to
        // Home and have its view added before an exposure can arrive.
        AppAd ad = ((List<AppAd>) loaded.get(0)).get(0);
        ad.attach(home);
        AppHost.container(home).addView(ad.getView());
        runUntil("onAdExposed", 2000);
        ((ViewGroup) ad.getView()).getChildAt(0).performClick();
        runUntil("onAdClicked", 2000);
    }

    @Test
    public void aPositionWithoutAdsReachesTheListenerAsAnError() throws Exception {
        AdRequest request = request("standin-no-such-position", AdType.INTERSTITIAL);
        AdRequest.provider.loadInterstitialAd(request, AppHost.recorder(InterstitialAdListener.class, events, loaded));
        // Polls in 100 ms steps and stops at the first recorded event, or after 8 s. The assertion
        // then requires that single event to be an error.
        long end = System.currentTimeMillis() + 8000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue("an error, no show: " + events, events.size() == 1 && events.get(0).startsWith("onAdError"));
    }
}
