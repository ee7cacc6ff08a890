package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import adserver.AdServer;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.SplashAdListener;
import com.synolor.reader.activity.HomeActivity;

import ad.gdt.adapter.AdLoader;
import app.ad.item.AdItem;
import app.ad.item.DataAdapter;
import contentserver.ContentServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A start of the app from its manifest against the content server stand-in. Each start test is a class of
 * its own: surefire gives each class a fresh JVM, as a start gets a fresh process (the app and its libraries
 * keep process-wide singletons).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartTestBase {
    protected static ContentServer server;
    protected static AdServer adServer;

    @BeforeClass
    public static void startServer() throws Exception {
        adServer = new AdServer();
        adServer.start(0);
        // where the app's ad server is
        System.setProperty("reader.ad.base", adServer.baseUrl());
        System.setProperty("reader.ip.lookup", adServer.baseUrl() + "ip");
        serve(ContentServer.loadCatalog());
    }

    /** (Re)starts the content server stand-in on the catalog and points the app at it. */
    protected static void serve(JsonObject catalog) throws IOException {
        if (server != null) {
            server.stop();
        }
        server = new ContentServer(catalog);
        server.start(0);
        // the settings the host gives: where the app's content server is, and where reports go
        System.setProperty("reader.api.base", server.baseUrl());
        System.setProperty("reader.report.base", server.baseUrl());
    }

    /** Sets the position's ad group in the ad server's config: the platform's slots, in order. */
    protected static void adGroup(String position, String provider, String... slots) {
        JsonArray ploy = new JsonArray();
        for (String slot : slots) {
            JsonObject ad = new JsonObject();
            ad.addProperty("provider", provider);
            ad.addProperty("adId", slot);
            ad.addProperty("adtype", 1001);
            ad.addProperty("qtime", 3000);
            ploy.add(ad);
        }
        JsonObject group = new JsonObject();
        group.addProperty("series_type", 0);
        group.add("ploy", ploy);
        adServer.positions().add("standin-" + position, group);
    }

    /**
     * On Home's shelf tab the ad cell shows the title; a tap on it is a click; the show and the click
     * of the platform's slot reach the ad server.
     */
    protected static void shelfAdShownAndTapped(AppHost host, HomeActivity home, String title, String slot)
            throws Exception {
        home.tabBottomLayout.setCurrentTab(home.shelfTabIndex);
        TextView shown = (TextView) AppHost.waitForView(host, R.id.ad_title, 8000);
        assertEquals(title, shown == null ? null : shown.getText().toString());
        View click = AppHost.waitForView(host, R.id.click_v, 1000);
        View window = home.getWindow().getDecorView();
        int[] at = new int[2];
        click.getLocationInWindow(at);
        AppHost.tap(home, (at[0] + click.getWidth() / 2f) / window.getWidth(),
                (at[1] + click.getHeight() / 2f) / window.getHeight());
        host.run(1000);
        assertTrue("show and click of " + slot + " reported: " + adServer.reports(),
                reported("7", slot) && reported("8", slot));
    }

    /**
     * A splash loaded and shown by the app's AdRequest (not data-only) in a container over Home: it is
     * exposed, the platform's ad with the title is drawn and the show of its slot reaches the ad server.
     */
    protected static void splashShownOverHome(AppHost host, Activity home, String title, String slot) throws Exception {
        AdRequest request = new AdRequest.Builder(home).setCodeId("standin-launch").setTimeoutMs(3000).build();
        request.adContainer = new WeakReference<>(AppHost.container(home));
        List<String> events = new ArrayList<>();
        request.loadSplashAd(AppHost.recorder(SplashAdListener.class, events, new ArrayList<>()), false);
        assertTrue("exposed: " + events, host.until(() -> events.contains("onAdExposure"), 8000));
        assertTrue(title + " drawn and its show reported: " + adServer.reports(),
                host.until(() -> AppHost.hasText(home.getWindow().getDecorView(), title) && reported("7", slot), 2000));
    }

    /**
     * A reward video of the position standin-reward as the SDK's caller takes it from the ad engine:
     * the group first (a DataAdapter), then, shown through the engine, its platform's reward item, with
     * the item's events going to events.
     */
    protected static AdItem rewardItem(AppHost host, Activity activity, List<String> events) throws Exception {
        AdRequest request = new AdRequest.Builder(activity).setCodeId("standin-reward").build();
        request.adType = AdType.REWARD_VIDEO;
        List<Object> results = new ArrayList<>();
        AdLoader.AdListener2 listener = AppHost.recorder(AdLoader.AdListener2.class, events, results);
        WeakReference<Activity> ref = new WeakReference<>(activity);
        app.sdk.ads.core.engine.loader.AdLoader.loadAdById(ref, new WeakReference<>(null), listener, 0, 0, request, null);
        assertTrue("the group: " + events, host.until(() -> !results.isEmpty(), 8000));
        DataAdapter group = (DataAdapter) results.remove(0);
        app.sdk.ads.core.engine.loader.AdLoader.showAd(group.getGroup(), ref, new WeakReference<>(null), listener, 0, 0, request);
        assertTrue("the reward item: " + events, host.until(() -> !results.isEmpty(), 8000));
        return (AdItem) results.get(0);
    }

    /** Whether the ad server recorded the action (7 show, 8 click) of the ad of the slot id. */
    protected static boolean reported(String action, String slot) {
        return adServer.reports().stream().anyMatch(r -> action.equals(r.get("adac")) && slot.equals(r.get("ad_id")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        adServer.stop();
    }
}
