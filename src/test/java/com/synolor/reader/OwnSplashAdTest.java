package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.synolor.reader.activity.HomeActivity;

import org.junit.Test;

/**
 * A launch group whose first ad is the app's own ad server's (hongshun): the splash shows the own ad
 * (through DspAdLoader's interstitial) with its skip button counting down; its show is reported, and a
 * tap on skip goes on to Home.
 */
public class OwnSplashAdTest extends StartTestBase {

    @Test
    public void ownSplashCountsDownAndSkipsToHome() throws Exception {
        JsonArray ploy = adServer.positions().getAsJsonObject("standin-launch").getAsJsonArray("ploy");
        JsonArray ownFirst = new JsonArray();
        ownFirst.add(new JsonParser().parse("{provider: 'hongshun', adId: 'own-launch', adtype: 1001, qtime: 3000, ptime: 5000}"));
        ownFirst.addAll(ploy);
        adServer.positions().getAsJsonObject("standin-launch").add("ploy", ownFirst);

        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 20000).performClick();
        ViewGroup container = AppHost.waitForSplashAd(host, 20000);
        assertNotNull("splash ad drawn in its container", container);
        assertEquals("开屏 · 本月新书", ((TextView) container.findViewById(R.id.ad_title)).getText().toString());
        AppHost.screenshot(host.front(), new java.io.File("target/screens/own-splash.png"));

        TextView skip = (TextView) ((ViewGroup) container.findViewById(R.id.ad_title).getParent()).getChildAt(2);
        String before = skip.getText().toString();
        host.run(1100);
        assertNotEquals("the skip button counts down", before, skip.getText().toString());
        assertTrue("show report of the own splash ad: " + adServer.reports(), AppHost.reported(adServer, "7", "hongshun"));

        skip.performClick();
        assertTrue("home after the skip", host.runUntil(HomeActivity.class, 5000) instanceof HomeActivity);
    }
}
