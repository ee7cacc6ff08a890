package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.synolor.reader.activity.HomeActivity;

import org.junit.Test;

import java.lang.ref.WeakReference;
import java.lang.reflect.Proxy;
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

    private final List<String> events = new ArrayList<>();
    private final List<Object> loaded = new ArrayList<>();
    private AppHost host;
    private Activity home;

    private AdRequest request(String position, AdType type) throws Exception {
        host = new AppHost();
        host.launch();
        View agree = AppHost.waitForView(host, R.id.privacy_popup_agree, 3000);
        if (agree != null) { // the first start of the class asks; the agreement then stays stored
            agree.performClick();
        }
        home = host.runUntil(HomeActivity.class, 20000);
        // (the ad SDK is set up by the first ad load, the splash's or, on a loaded machine, the shelf's)
        host.until(() -> AdRequest.provider != null, 10000);
        AdRequest request = new AdRequest.Builder(home).setCodeId(position).build();
        request.adType = type;
        return request;
    }

    /** A listener of the given type that records the name of each call (and what onAdLoaded got). */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "recorder";
            }
            events.add(method.getName() + (method.getName().equals("onAdError") ? " " + args[0] : ""));
            if (method.getName().equals("onAdLoaded")) {
                loaded.add(args[0]);
            }
            return null;
        });
    }

    private void runUntil(String event, long millis) throws Exception {
        assertTrue(event + " in " + events, host.until(() -> events.contains(event), millis));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The full-screen kinds: shown over Home, a tap on the ad is a click, its close button closes it. */
    private void tapAdThenClose(String closedEvent) throws Exception {
        ViewGroup content = home.findViewById(android.R.id.content);
        View ad = content.getChildAt(content.getChildCount() - 1);
        ad.performClick();
        runUntil("onAdClicked", 2000);
        withText(ad, "关闭").performClick();
        runUntil(closedEvent, 2000);
        assertEquals("the ad is gone", -1, content.indexOfChild(ad));
    }

    private FrameLayout container() {
        FrameLayout container = new FrameLayout(home);
        ((ViewGroup) home.findViewById(android.R.id.content)).addView(container);
        return container;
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
        AdRequest.provider.loadRewardAd(request, recorder(AdCallback.class));
        runUntil("onAdShow", 8000);
        ViewGroup content = home.findViewById(android.R.id.content);
        assertTrue("shown: " + title, withText(content.getChildAt(content.getChildCount() - 1), title) != null);
        runUntil("onVideoComplete", 5000);
        assertTrue(events.contains("onAdExposure"));
        tapAdThenClose("onAdDismissed");
    }

    @Test
    public void fullScreenVideoShowsAndCloses() throws Exception {
        AdRequest request = request("standin-fullscreen", AdType.FULL_SCREEN_VIDEO);
        AdRequest.provider.loadFullScreenAd(request, recorder(FullScreenVideoListener.class));
        runUntil("onAdShow", 8000);
        assertTrue(events.contains("onAdExposure"));
        tapAdThenClose("onAdDismissed");
    }

    @Test
    public void pangleFullScreenVideoShowsThroughItsFactory() throws Exception {
        AdRequest request = request("standin-fullscreen-csj", AdType.FULL_SCREEN_VIDEO);
        AdRequest.provider.loadFullScreenAd(request, recorder(FullScreenVideoListener.class));
        runUntil("onAdShow", 8000);
        assertTrue(events.contains("onAdExposure"));
        tapAdThenClose("onAdDismissed");
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        AdRequest request = request("standin-interstitial", AdType.INTERSTITIAL);
        AdRequest.provider.loadInterstitialAd(request, recorder(InterstitialAdListener.class));
        runUntil("onAdShow", 8000);
        assertTrue(events.contains("onAdExposure"));
        tapAdThenClose("onAdDismissed");
    }

    @Test
    public void bannerShowsInItsContainer() throws Exception {
        AdRequest request = request("standin-banner", AdType.BANNER);
        FrameLayout container = container();
        request.adContainer = new WeakReference<>(container);
        AdRequest.provider.loadBannerAd(request, recorder(BannerAdListener.class));
        runUntil("onAdExposure", 8000);
        assertTrue("banner in the container", container.getChildCount() == 1 && container.isShown());
        withText(container, "关闭").performClick();
        runUntil("onAdDismissed", 2000);
    }

    @Test
    public void expressAdsAreHandedToTheCallerAndShown() throws Exception {
        AdRequest request = request("standin-express", AdType.INFORMATION_FLOW);
        AdRequest.provider.loadExpressAd(request, recorder(FeedListLoadedListener.class));
        runUntil("onAdLoaded", 8000);
        AppAd ad = ((List<AppAd>) loaded.get(0)).get(0);
        ad.attach(home);
        container().addView(ad.getView());
        runUntil("onAdExposed", 2000);
        ((ViewGroup) ad.getView()).getChildAt(0).performClick();
        runUntil("onAdClicked", 2000);
    }

    @Test
    public void aPositionWithoutAdsReachesTheListenerAsAnError() throws Exception {
        AdRequest request = request("standin-no-such-position", AdType.INTERSTITIAL);
        AdRequest.provider.loadInterstitialAd(request, recorder(InterstitialAdListener.class));
        long end = System.currentTimeMillis() + 8000;
        while (events.isEmpty() && System.currentTimeMillis() < end) {
            host.run(100);
        }
        assertTrue("an error, no show: " + events, events.size() == 1 && events.get(0).startsWith("onAdError"));
    }
}
