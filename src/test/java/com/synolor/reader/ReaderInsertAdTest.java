package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.txtreader.v2.TxtReader2;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.device.Navigator;
import app.reader.txt.page.TxtPage;
import contentserver.ContentServer;
import reader.page.cache.PageRecycleAdapter;

/**
 * A chapter longer than a page gets the insert page (reader_chaye) where its boot config's chayeRule puts it
 * (policy 4, startIndex 2: pages 2, 6, 10, ...), with none of the chapter's text lost to it; turned to, the
 * insert page draws its ad; left, it gives way to the text page after it, whose rows all lie above its time row
 * (its last row squeezed in), and where the book, left there, opens again. With the content server gone, a
 * chapter picked in the catalogue that can't load takes its 请求中 dialog away.
 */
public class ReaderInsertAdTest extends StartTestBase {

    @Test
    public void longChapterGetsInsertPagesByItsRule() throws Exception {
        JsonObject catalog = ContentServer.loadCatalog();
        // the first chapter: one-row paragraphs, a full page's last row squeezed in
        JsonArray text = new JsonArray();
        for (int i = 1; i <= 60; i++) {
            text.add("山风吹过来，树叶沙沙响。");
        }
        for (JsonElement book : catalog.getAsJsonArray("books")) {
            if ("b1001".equals(book.getAsJsonObject().get("novelCode").getAsString())) {
                book.getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject().add("text", text);
            }
        }
        serve(catalog);
        AppHost host = new AppHost();
        host.launch();
        AppHost.waitForView(host, R.id.privacy_popup_agree, 8000).performClick();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        Navigator.openReader(home, "b1001", (short) 1);
        Activity reader = host.runUntil(ReaderActivity.class, 30000);
        assertTrue("reader opened, front is " + reader, reader instanceof ReaderActivity);
        TxtReader2 txtReader = reader.findViewById(R.id.txt_reader);
        TxtPage cover = AppHost.waitForPage(host, txtReader, 0, 20000);
        assertNotNull("the book's cover page shown", cover);

        // the chapter's pages: the insert page at 2, 6, 10, ... (before a text page) and the text on the others, whole
        StringBuilder laidOut = new StringBuilder();
        for (TxtPage page = cover.next; page != null && cover.chapterId.equals(page.chapterId); page = page.next) {
            assertEquals("type of page " + page.index, page == cover.last || page.next != cover.last && (page.index - 2) % 4 == 0 ? 2 : 1, page.type);
            if (page.type == 1) {
                laidOut.append(String.join("", page.lines.subList(page.lineCount, page.lines.size())));
                // a text page's place spans its rows, the squeezed-in last row included
                if (page.index > 1) {
                    assertEquals("page " + page.index, String.join("", page.lines).length(), page.endOffset - page.startOffset + 1);
                }
            }
        }
        assertTrue("two insert pages at least, the chapter has " + cover.last.index, cover.last.index > 6);
        StringBuilder served = new StringBuilder();
        for (JsonElement line : text) {
            served.append(line.getAsString());
        }
        assertEquals(served.toString().replaceAll("[\\s\\u3000]", ""), laidOut.toString().replaceAll("[\\s\\u3000]", ""));

        // turned to, the insert page draws its ad
        AppHost.putAwayGuideAndMenu(host, reader);
        TxtPage insert = null;
        for (int i = 0; i < 5 && insert == null; i++) {
            AppHost.tap(reader, 5 / 6f, 0.5f);
            AppHost.pass(host, 800);
            insert = AppHost.waitForPage(host, txtReader, 2, 3000);
        }
        assertNotNull("the insert page shown", insert);
        ViewGroup adPage = (ViewGroup) ((PageRecycleAdapter<?>) txtReader.getAdapter()).getTurnerCurrentView();
        assertNotNull("insert ad drawn", AppHost.waitForAdTitle(host, adPage, 8000));
        AppHost.screenshot(reader, new java.io.File("target/screens/reader-insert-ad.png"));
        host.run(1000);
        assertTrue("insert ad's show reported: " + adServer.reports(), AppHost.reported(adServer, "7", "toutiao"));

        // left by a tap below the ad, the insert page gives way to the full text page after it, in front with
        // its text, every row inside the page view above its time / page-number row
        AppHost.tap(reader, 5 / 6f, 0.8f);
        AppHost.pass(host, 800);
        assertEquals(insert.next, AppHost.waitForPage(host, txtReader, 1, 3000));
        View page = ((PageRecycleAdapter<?>) txtReader.getAdapter()).getTurnerCurrentView();
        assertEquals(insert.next.lines.size(), AppHost.rowsAboveTimeRow(page).size());
        assertEquals(txtReader.getHeight(), page.findViewById(R.id.txt_view).getHeight());

        // left there and opened again, the book opens on that text page
        reader.onBackPressed();
        AppHost.waitForView(host, R.id.exit, 20000).performClick();
        host.run(500);
        Navigator.openReader(home, "b1001", (short) 1);
        Activity again = host.runUntil(ReaderActivity.class, 30000);
        assertTrue("reader opened again", again != reader);
        TxtPage reopened = AppHost.waitForPage(host, again.findViewById(R.id.txt_reader), 1, 20000);
        assertNotNull("a text page shown", reopened);
        assertEquals(insert.next.startOffset, reopened.startOffset);

        // with the content server gone, the third chapter (not loaded yet) picked in the catalogue can't load:
        // the 请求中 dialog goes away
        server.stop();
        AppHost.tap(again, 0.5f, 0.5f);
        AppHost.pass(host, 500);
        again.findViewById(R.id.tv_category).performClick();
        AppHost.pass(host, 500);
        host.tapRow(again.findViewById(R.id.chapter_list), 2);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue("请求中 shown", progress.isShowing());
        assertTrue("请求中 gone after the failed load", host.until(() -> !progress.isShowing(), 5000));
    }
}
