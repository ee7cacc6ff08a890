package com.synolor.reader;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.synolor.reader.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

import app.ad.item.HuaweiRewardAdapter;

/**
 * Huawei's ads through HuaweiAdLoader, each group starting with a slot Huawei has no ad for: the
 * shelf's native ad (HuaweiNativeAd), a splash (HuaweiSplashAdapter's SplashView) shown over Home and a
 * reward video (HuaweiRewardAdapter) that plays to its reward.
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

        adGroup("reward", "huawei", "hw-unknown", "hw-reward");
        List<String> events = new ArrayList<>();
        ((HuaweiRewardAdapter) rewardItem(host, home, events)).showReward(home);
        assertTrue("played over Home and its show reported", AppHost.hasText(home.getWindow().getDecorView(),
                "华为 广告 · hw-reward") && host.until(() -> reported("7", "hw-reward"), 2000));
        assertTrue("rewarded: " + events, host.until(() -> events.contains("onStart"), 5000));
    }
}
