package com.synolor.reader;

import org.junit.Test;

import com.synolor.reader.activity.HomeActivity;

/**
 * OPPO's ads through SplashNativeLoader, each group starting with a slot OPPO has no ad for: the
 * shelf's native ad (OppoFeedAd, HeytapNativeAdapter) and a splash (OppoSplashAdapter) shown over Home.
 */
public class OppoAdTest extends StartTestBase {

    @Test
    public void shelfAdAndSplashAfterAnUnknownSlot() throws Exception {
        adGroup("book_shelf_item", "oppo_sdk", "oppo-unknown", "oppo-book-shelf");
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 20000).performClick();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        shelfAdShownAndTapped(host, home, "OPPO 广告 · oppo-book-shelf", "oppo-book-shelf");

        adGroup("launch", "oppo_sdk", "oppo-unknown", "oppo-launch");
        splashShownOverHome(host, home, "OPPO 广告 · oppo-launch", "oppo-launch");
    }
}
