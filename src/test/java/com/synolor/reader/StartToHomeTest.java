package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.SplashActivity;

import org.junit.Test;

/** The first start: splash, privacy agreement (both reported), then Home with its four tabs. */
public class StartToHomeTest extends StartTestBase {

    @Test
    public void startAgreeAndReachHomeWithFourTabs() throws Exception {
        assertTrue(ReaderApp.getInstance() != null);
        AppHost host = new AppHost();
        Activity first = host.launch();
        assertTrue(first instanceof SplashActivity);

        // the privacy popup comes once the boot config has arrived; the user agrees
        View agree = AppHost.waitForView(host, R.id.privacy_popup_agree, 20000);
        assertNotNull("privacy popup shown", agree);
        agree.performClick();

        Activity home = host.runUntil(HomeActivity.class, 30000);
        assertTrue("home reached, front is " + home, home instanceof HomeActivity);
        host.run(1500);
        // the start and the privacy choice were reported to the server
        assertTrue(server.reports().stream().anyMatch(r -> "boot".equals(r.get("module"))
                && "app_startup".equals(r.get("type"))));
        assertTrue(server.reports().stream().anyMatch(r -> "init".equals(r.get("module"))
                && "privacy".equals(r.get("action")) && "1".equals(r.get("isAgree"))));
        HomeActivity activity = (HomeActivity) home;
        assertEquals(4, activity.fragments.size());
        assertEquals("书城", activity.tabEntities.get(activity.homeTabIndex).getTabTitle());
        Fragment shown = activity.fragments.get(activity.tabBottomLayout.getCurrentTab());
        assertTrue(shown.isVisible());
        // book city: one recommendation page per top tab the server sends (精选, 男生, 女生)
        assertEquals("精选", activity.homeFragment.titles[0]);
        assertEquals(3, activity.homeFragment.fragments.size());
        assertTrue(activity.homeFragment.fragments.get(0) instanceof app.drawer.RecommendFragment);
        // 精选's list loads more books (猜你喜欢) at its end
        app.drawer.RecommendFragment picks = (app.drawer.RecommendFragment) activity.homeFragment.fragments.get(0);
        int listed = picks.adapter.getItems().size();
        picks.recyclerView.scrollBy(0, 100000);
        assertTrue("more loaded", host.until(() -> picks.adapter.getItems().size() > listed, 10000));
        // the category tab comes up with the categories cached at the splash
        activity.selectTab(1);
        host.run(1000);
        assertTrue(activity.fragments.get(activity.sortTabIndex).isVisible());
        assertFalse(shown.isVisible());
    }
}
