package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.activity.SearchActivity;
import com.synolor.reader.activity.WebViewActivity;
import com.synolor.reader.fragment.label.NewCategoryDetailActivity;

import app.prefs.ReaderPrefs;
import app.ui.base.BaseListFragment;

import org.junit.Test;

import java.net.URLEncoder;
import java.util.Arrays;

/** Links from outside (nowreader://…), delivered as the system delivers a VIEW intent, open their screens. */
public class DeepLinkTest extends StartTestBase {

    @Test
    public void linksOpenTheirScreensWithTheirValues() throws Exception {
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        assertTrue(host.runUntil(HomeActivity.class, 30000) instanceof HomeActivity);

        host.view("nowreader://reader/b1003");
        ReaderActivity reader = (ReaderActivity) host.runUntil(ReaderActivity.class, 30000);
        assertTrue(host.until(() -> !reader.readerFragment.getChapterList().isEmpty(), 20000));
        assertEquals("b1003-1", reader.readerFragment.getChapterList().get(0).chapterId);

        host.view("nowreader://home/1");
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        host.run(500);
        assertEquals(home.sortTabIndex, home.tabBottomLayout.getCurrentTab());

        String page = server.baseUrl() + "page/agreement";
        host.view("nowreader://web/" + URLEncoder.encode(page, "UTF-8"));
        WebViewActivity web = (WebViewActivity) host.runUntil(WebViewActivity.class, 30000);
        host.run(500);
        assertEquals(page, shadowOf(web.webFragment.webView).getLastLoadedUrl());

        host.view("nowreader://newCategoryDetail/" + URLEncoder.encode("男生", "UTF-8") + "/"
                + URLEncoder.encode("玄幻", "UTF-8"));
        NewCategoryDetailActivity detail = (NewCategoryDetailActivity) host.runUntil(NewCategoryDetailActivity.class, 30000);
        host.run(1500);
        assertEquals(Arrays.asList("b1001", "b1002"), AppHost.bookCodes((BaseListFragment) detail.currentFragment));

        host.view("nowreader://search/" + URLEncoder.encode("星河", "UTF-8"));
        SearchActivity search = (SearchActivity) host.runUntil(SearchActivity.class, 30000);
        BaseListFragment results = (BaseListFragment) search.currentFragment;
        assertTrue("the link's keyword searched",
                host.until(() -> AppHost.bookCodes(results).equals(Arrays.asList("b1001")), 20000));
    }
}
