package com.synolor.reader;

import org.junit.Test;

import com.synolor.reader.activity.HomeActivity;

/**
 * Huawei's ads through HuaweiAdLoader, each group starting with a slot Huawei has no ad for: the
 * shelf's native ad (HuaweiNativeAd) and a splash (HuaweiSplashAdapter's SplashView) shown over Home.
 */
public class HuaweiAdTest extends StartTestBase {

    @Test
    public void shelfAdAndSplashAfterAnUnknownSlot() throws Exception {
        adGroup("book_shelf_item", "huawei", "hw-unknown", "hw-book-shelf");
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 20000).performClick();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        shelfAdShownAndTapped(host, home, "华为 广告 · hw-book-shelf", "hw-book-shelf");

        adGroup("launch", "huawei", "hw-unknown", "hw-launch");
        splashShownOverHome(host, home, "华为 广告 · hw-launch", "hw-launch");
    }
}
