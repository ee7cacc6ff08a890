package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.solvenix.tagflowlayout.tags.MutSelectedTagView;

import com.synolor.okvolley.OkVolley;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.activity.SearchActivity;
import com.synolor.reader.activity.TagDetailActivity;
import com.synolor.reader.activity.WebViewActivity;
import com.synolor.reader.fragment.label.NewCategoryDetailActivity;

import app.prefs.ReaderPrefs;
import app.ui.base.BaseListFragment;

import app.device.Navigator;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Links from outside (nowreader://…), delivered as the system delivers a VIEW intent, open their screens. */
public class DeepLinkTest extends StartTestBase {

    @Test
    public void linksOpenTheirScreensWithTheirValues() throws Exception {
        // Set before launch so the start reaches Home without the privacy popup that AppStart taps
        // through.
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        assertTrue(host.runUntil(HomeActivity.class, 30000) instanceof HomeActivity);

        host.view("nowreader://reader/b1003");
        ReaderActivity reader = (ReaderActivity) host.runUntil(ReaderActivity.class, 30000);
        // Chapters arrive after the screen opens, so the list is polled until non-empty; its first
        // id is the linked book code plus "-1".
        assertTrue(host.until(() -> !reader.readerFragment.getChapterList().isEmpty(), 20000));
        assertEquals("b1003-1", reader.readerFragment.getChapterList().get(0).chapterId);

        host.view("nowreader://home/1");
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        host.run(500);
        assertEquals(home.sortTabIndex, home.tabBottomLayout.getCurrentTab());

        // on the running Home a tagDetailOne link's code selects the top tab it names; an unknown code leaves it
        SlidingTabLayout topTabs = home.findViewById(R.id.sliding_tab_layout);
        for (String code : new String[]{"page_nusheng", "no_such_tab"}) {
            host.view("nowreader://tagDetailOne/" + code);
            // Identity check: a link to a running Home must reach that instance, not start
            // another.
            assertTrue(host.runUntil(HomeActivity.class, 30000) == home);
            host.run(500);
            assertEquals(home.homeTabIndex, home.tabBottomLayout.getCurrentTab());
            // Both passes expect the tab titled "女生": the first code selects it and the second,
            // unknown, leaves that selection in place.
            assertEquals("女生", topTabs.getTitleView(topTabs.getCurrentTab()).getText().toString());
        }

        String page = server.baseUrl() + "page/agreement";
        host.view("nowreader://web/" + URLEncoder.encode(page, "UTF-8"));
        WebViewActivity web = (WebViewActivity) host.runUntil(WebViewActivity.class, 30000);
        host.run(500);
        assertEquals(page, shadowOf(web.webFragment.webView).getLastLoadedUrl());
        // the page's script fetches through the app: from the app's own server, not from another host
        assertNotNull(web.webFragment.jsBridge.request(server.baseUrl() + "api/labels", "shown"));
        assertNull(web.webFragment.jsBridge.request(adServer.baseUrl() + "ip", "shown"));

        // a tag's screen left while its labels are on their way: their answer doesn't reach the screen that's gone
        Field queueField = OkVolley.class.getDeclaredField("requestQueue");
        // The queue is a private static field of OkVolley, read by reflection; stopping it holds
        // queued requests until start() is called.
        queueField.setAccessible(true);
        RequestQueue network = (RequestQueue) queueField.get(null);
        network.stop();
        Navigator.openTagDetail(web, "悬疑");
        // Under Robolectric a started activity is only recorded, so its intent is taken back and
        // the activity is built and driven through its lifecycle by hand.
        ActivityController<TagDetailActivity> left = Robolectric.buildActivity(TagDetailActivity.class,
                shadowOf(web.getApplication()).getNextStartedActivity()).setup();
        // Spins the main looper in 10 ms steps until the fragment's loadDisposable reports
        // disposed; only then is the screen torn down.
        while (!left.get().tagDetailFragment.loadDisposable.isDisposed()) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        left.pause().stop().destroy();
        // Restarting lets the held request finish after the screen is destroyed, and the 1.5 s run
        // gives its answer time to arrive.
        network.start();
        host.run(1500);

        // a first open: the tag's labels are not stored yet
        host.view("nowreader://tagDetailThree/" + URLEncoder.encode("悬疑", "UTF-8"));
        TagDetailActivity tag = (TagDetailActivity) host.runUntil(TagDetailActivity.class, 30000);
        assertTrue(host.until(() -> !AppHost.bookCodes(tag.tagStyleFragment).isEmpty(), 20000));
        host.run(500);
        assertEquals(Arrays.asList("b1005", "b2004", "b2005"), AppHost.bookCodes(tag.tagStyleFragment));
        // a tag whose name holds a %, opened as a tap on it opens it, shows that name
        Navigator.openTagDetail(tag, "好评100%");
        // The open starts a new activity, so the wait is for the front to change; its window must
        // then show the name with the % intact.
        assertTrue(host.until(() -> host.front() != tag, 30000));
        assertNotNull(AppHost.withText(host.front().getWindow().getDecorView(), "好评100%"));

        host.view("nowreader://newCategoryDetail/" + URLEncoder.encode("男生", "UTF-8") + "/"
                + URLEncoder.encode("玄幻", "UTF-8"));
        NewCategoryDetailActivity detail = (NewCategoryDetailActivity) host.runUntil(NewCategoryDetailActivity.class, 30000);
        host.run(1500);
        assertEquals(Arrays.asList("b1001", "b1002"), AppHost.bookCodes((BaseListFragment) detail.currentFragment));
        // one back arrow; the linked sub-category's chip is the category row's selected one, its text readable
        assertTrue(detail.toolbar.getNavigationIcon() != null && !detail.leftButton.isShown());
        List<TextView> chips = new ArrayList<>();
        selectedChips(detail.currentFragment.getView(), chips);
        // Selected chips are gathered in tree order, so the first is the category row's selected
        // chip, expected to be the linked sub-category.
        assertEquals("玄幻", chips.get(0).getText().toString());
        // getCurrent() picks the background drawable for the chip's present state, here selected,
        // whose fill is a GradientDrawable.
        int fill = ((GradientDrawable) chips.get(0).getBackground().getCurrent()).getColor().getDefaultColor();
        assertTrue("text on its fill readable", contrast(chips.get(0).getCurrentTextColor(), fill) >= 3);

        host.view("nowreader://search/" + URLEncoder.encode("星河", "UTF-8"));
        SearchActivity search = (SearchActivity) host.runUntil(SearchActivity.class, 30000);
        BaseListFragment results = (BaseListFragment) search.currentFragment;
        assertTrue("the link's keyword searched",
                host.until(() -> AppHost.bookCodes(results).equals(Arrays.asList("b1001")), 20000));
    }

    private static void selectedChips(View view, List<TextView> chips) {
        if (view instanceof MutSelectedTagView && view.isSelected()) {
            chips.add((TextView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            selectedChips(((ViewGroup) view).getChildAt(i), chips);
        }
    }

    /** The WCAG contrast ratio of two colours. */
    private static double contrast(int a, int b) {
        // Adding 0.05 to each relative luminance keeps the ratio finite: black on white gives (1 +
        // 0.05) / (0 + 0.05) = 21, identical colours give 1, and the test asks for at least 3.
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }
}
