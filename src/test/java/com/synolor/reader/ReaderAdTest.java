package com.synolor.reader;

import static com.synolor.reader.AppHost.pass;
import static com.synolor.reader.AppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.fragment.reader.view.ReaderView;

import org.junit.Test;

import app.device.Navigator;
import app.reader.txt.page.TxtPage;
import reader.page.cache.PageRecycleAdapter;

/**
 * The reader's ads: the bottom banner (its group's first ad, a gdt feed ad) and the chapter-end ad
 * on a page of its own after a chapter's last text page when it is in front, reported once (its group's first ad, a slot the own server no longer holds, has no
 * ad, so the next one is shown); a click on the banner is reported, and a closed banner gives way to
 * a fresh one.
 */
public class ReaderAdTest extends StartTestBase {

    @Test
    public void readerShowsBannerAndChapterEndAd() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 8000).performClick();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 15000);
        Navigator.openReader(home, "b1001", (short) 1);
        Activity reader = host.runUntil(ReaderActivity.class, 5000);
        assertTrue("reader opened", reader instanceof ReaderActivity);

        // the bottom banner: the gdt feed ad, first of its group
        ViewGroup banner = reader.findViewById(R.id.reader_banner);
        TextView bannerTitle = AppHost.waitForAdTitle(host, banner, 8000);
        assertNotNull("banner drawn", bannerTitle);
        // (the wider of title and description goes in the title view)
        assertTrue(bannerTitle.getText().toString(), java.util.Arrays.asList("广点通 广告 · gdt-reader-banner",
                "广点通信息流广告").contains(bannerTitle.getText().toString()));

        // the book shown, the user turns to the end of its first chapter
        ReaderView readerView = reader.findViewById(R.id.readerView);
        PageRecycleAdapter<?> pages = (PageRecycleAdapter<?>) readerView.txtReader.txtReader.getAdapter();
        for (long end = System.currentTimeMillis() + 8000; (pages == null || pages.getCurrentNode() == null)
                && System.currentTimeMillis() < end; ) {
            host.run(100);
            pages = (PageRecycleAdapter<?>) readerView.txtReader.txtReader.getAdapter();
        }
        // (a first open shows the reading guide over the menu: one tap each puts them away)
        for (int i = 0; i < 3 && (reader.findViewById(R.id.intro) != null && reader.findViewById(R.id.intro).isShown()
                || reader.findViewById(R.id.top_menu).isShown()); i++) {
            tap(reader, 0.5f, 0.4f);
            pass(host, 500);
        }
        // the first chapter's only text page, with no ad over it; the chapter-end ad (the group's second) is on
        // the page after it, which a right-side tap turns to
        tap(reader, 5 / 6f, 0.4f);
        pass(host, 800);
        TxtPage front = AppHost.waitForPage(host, readerView.txtReader.txtReader, 1, 3000);
        assertTrue("the chapter's last text page in front, the ad's page after it", front != null
                && front.next == front.last && front.last.type == 2);
        assertNull("no ad on the text page", AppHost.waitForAdTitle(host, (ViewGroup) pages.getTurnerCurrentView(), 1000));
        tap(reader, 5 / 6f, 0.4f);
        pass(host, 800);
        assertEquals(front.last, AppHost.waitForPage(host, readerView.txtReader.txtReader, 2, 3000));
        assertNull("no text under the ad", pages.getTurnerCurrentView().findViewById(R.id.txt_view));
        TextView end = AppHost.waitForAdTitle(host, (ViewGroup) pages.getTurnerCurrentView(), 8000);
        String chapterEndTitle = end == null ? null : end.getText().toString();
        assertTrue("chapter-end ad drawn: " + chapterEndTitle, java.util.Arrays.asList("章末推荐 · 同类好书",
                "读完这章，再看看这些。").contains(chapterEndTitle));
        AppHost.screenshot(reader, new java.io.File("target/screens/reader-ads.png"));
        host.run(1000);
        assertTrue("banner's show reported", AppHost.reported(adServer, "7", "gdt"));
        assertEquals("chapter-end ad's show reported once: " + adServer.reports(), 1, adServer.reports().stream()
                .filter(r -> "7".equals(r.get("adac")) && "own-reader-zhangwei".equals(r.get("ad_id"))).count());

        // a click on the banner is reported
        banner.findViewById(R.id.click_v).performClick();
        host.run(1000);
        assertTrue("banner click reported: " + adServer.reports(), AppHost.reported(adServer, "8", "gdt"));

        // closing the banner does not bring the closed ad back: a fresh one is loaded, shown and
        // reported in the same container
        long shows = shows(adServer.reports());
        banner.findViewById(R.id.ad_close).performClick();
        host.run(2000);
        assertNotNull("a fresh banner drawn", AppHost.waitForAdTitle(host, banner, 5000));
        assertTrue("the fresh banner's show reported", shows(adServer.reports()) > shows);
    }

    private static long shows(java.util.List<java.util.Map<String, String>> reports) {
        return reports.stream().filter(r -> "7".equals(r.get("adac")) && "gdt".equals(r.get("ad_src"))).count();
    }
}
