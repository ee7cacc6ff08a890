package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.synolor.reader.activity.HomeActivity;

import org.junit.Test;

import java.net.InetAddress;
import java.util.Map;

import app.ads.manager.AdSdkManager;

/**
 * A cold start shows the splash ad the ad engine picked from the ad server's config, then Home; started
 * again with Pangle first, its splash's skip button goes on to Home.
 */
public class SplashAdTest extends StartTestBase {

    @Test
    public void coldStartShowsTheSplashAdThenHome() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 20000).performClick();

        ViewGroup container = AppHost.waitForSplashAd(host, 20000);
        assertNotNull("splash ad drawn in its container", container);
        host.run(500);
        boolean showReported = false;
        for (Map<String, String> report : adServer.reports()) {
            // carrying the address the ad layer looked up (the lookup stand-in's: loopback, not an interface's)
            showReported |= "7".equals(report.get("adac")) && "gdt".equals(report.get("ad_src"))
                    && report.get("ip") != null && InetAddress.getByName(report.get("ip")).isLoopbackAddress();
        }
        assertTrue("show report of the gdt splash ad recorded: " + adServer.reports(), showReported);
        // the SDKs are set up with the app ids the ad server answered
        assertEquals("standin-gdt-app", AdSdkManager.getAppId("gdt"));
        assertEquals("standin-csj-app", AdSdkManager.getAppId("toutiao"));

        Activity home = host.runUntil(HomeActivity.class, 30000);
        assertTrue("home after the ad, front is " + home, home instanceof HomeActivity);

        // left (once the splash is gone) and started again, with Pangle first: its splash shows the skip button,
        // a tap goes on to Home
        host.run(1000);
        home.finish();
        adGroup("launch", "toutiao", "csj-launch");
        host.launch();
        View skip = AppHost.withText(AppHost.waitForSplashAd(host, 20000), "跳过");
        assertTrue("Pangle's skip button shown", skip != null && skip.isShown());
        skip.performClick();
        assertTrue("home after the skip", host.runUntil(HomeActivity.class, 2000) instanceof HomeActivity);
    }
}
