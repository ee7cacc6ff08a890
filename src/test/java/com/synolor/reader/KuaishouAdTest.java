/*
 * Configures Kuaishou ad groups whose first slot id has no ad, so each ad shown proves the loader
 * went on to the group's next id. The splash is checked during the first start, the shelf ad once
 * Home is up, and the reward video last, with a recorder listener set on it before it plays so its
 * callbacks land in events.
 */
package com.synolor.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.synolor.reader.activity.HomeActivity;

import app.ad.item.KuaishouRewardAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * Kuaishou's ads through KsAdLoader, each group starting with a slot Kuaishou has no ad for: the
 * splash (KsSplashAdView's fragment), the shelf's native ad (KsNativeAdapter) and a reward video
 * (KuaishouRewardAdapter) that plays to its reward.
 */
public class KuaishouAdTest extends StartTestBase {

    @Test
    public void splashAndShelfAdAfterAnUnknownSlot() throws Exception {
        // Both groups are set before launch because the splash and the shelf load during the first
        // start.
        adGroup("launch", "ks", "8000999", "8000001");
        adGroup("book_shelf_item", "ks", "8000999", "8000002");
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 20000).performClick();
        ViewGroup splash = AppHost.waitForSplashAd(host, 20000);
        assertNotNull("splash shown", splash);
        assertTrue("the Kuaishou splash drawn",
                host.until(() -> AppHost.hasText(splash, "快手 广告 · 8000001") && reported("7", "8000001"), 3000));

        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        shelfAdShownAndTapped(host, home, "快手 广告 · 8000002", "8000002");

        adGroup("reward", "ks", "8000999", "8000003");
        List<String> events = new ArrayList<>();
        KsRewardVideoAd video = ((KuaishouRewardAdapter) rewardItem(host, home, events)).getRewardVideoAd();
        video.setRewardAdInteractionListener(AppHost.recorder(KsRewardVideoAd.RewardAdInteractionListener.class,
                events, new ArrayList<>()));
        video.showRewardVideoAd(home, null);
        assertTrue("played over Home", AppHost.hasText(home.getWindow().getDecorView(), "快手 广告 · 8000003"));
        // The reward counts once the recorder has seen onRewardVerify, polled for up to 5 s.
        assertTrue("rewarded: " + events, host.until(() -> events.contains("onRewardVerify"), 5000));
    }
}
