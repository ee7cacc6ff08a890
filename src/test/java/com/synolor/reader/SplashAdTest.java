package com.synolor.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.synolor.reader.activity.HomeActivity;

import org.junit.Test;

import java.util.Map;

/** A cold start shows the splash ad the ad engine picked from the ad server's config, then Home. */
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
            showReported |= "7".equals(report.get("adac")) && "gdt".equals(report.get("ad_src"));
        }
        assertTrue("show report of the gdt splash ad recorded: " + adServer.reports(), showReported);

        Activity home = host.runUntil(HomeActivity.class, 30000);
        assertTrue("home after the ad, front is " + home, home instanceof HomeActivity);
    }
}
