package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.txtreader.v2.TxtReader2;

import app.drawer.RecommendFragment;
import app.prefs.ReaderPrefs;
import app.reader.chapter.ChapterBookmarkAdapter;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.TxtPage;
import contentserver.ContentServer;
import reader.page.cache.PageRecycleAdapter;

import org.junit.Test;

/**
 * From the book city the user taps a book, reads its first chapter and turns the page; a row of the menu's chapter
 * drawer opens the chapter it shows.
 */
public class ReadBookTest extends StartTestBase {

    @Test
    public void tapBookReadFirstChapterAndTurnPage() throws Exception {
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        host.run(1500);

        // the first book on the book city's first page
        RecommendFragment page = (RecommendFragment) home.homeFragment.fragments.get(0);
        int position = -1;
        for (int i = 0; i < page.adapter.getItems().size() && position < 0; i++) {
            if (page.adapter.getItem(i) instanceof HomeDrawerTabDataMd) {
                position = i;
            }
        }
        assertTrue("a book on the book city page", position >= 0);
        HomeDrawerTabDataMd book = (HomeDrawerTabDataMd) page.adapter.getItem(position);
        String code = book.getNovelCode();
        page.recyclerView.scrollToPosition(position);
        host.run(300);
        page.recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();

        Activity reader = host.runUntil(ReaderActivity.class, 30000);
        assertTrue("reader opened, front is " + reader, reader instanceof ReaderActivity);
        TxtReader2 txtReader = reader.findViewById(R.id.txt_reader);
        TxtPage cover = AppHost.waitForPage(host, txtReader, 0, 20000);
        assertNotNull("the book's cover page shown", cover);
        assertEquals(code + "-1", cover.chapterId);
        assertTrue("cover names the book", AppHost.hasText(((PageRecycleAdapter<?>) txtReader.getAdapter())
                .getTurnerCurrentView(), book.getName()));

        // a first open shows the reading guide over the menu: one tap each puts them away
        AppHost.putAwayGuideAndMenu(host, reader);

        // a tap on the right third turns to the first chapter's text, as the server has it
        AppHost.tap(reader, 5 / 6f, 0.5f);
        AppHost.pass(host, 800);
        TxtPage first = AppHost.waitForPage(host, txtReader, 1, 20000);
        assertNotNull("a text page shown", first);
        JsonObject chapter = firstChapter(code);
        assertEquals(code + "-1", first.chapterId);
        assertEquals(chapter.get("title").getAsString(), first.title);
        StringBuilder text = new StringBuilder();
        for (JsonElement p : chapter.getAsJsonArray("text")) {
            text.append(p.getAsString());
        }
        String shown = String.join("", first.lines.subList(first.lineCount, first.lines.size()));
        assertTrue("body shown", shown.trim().length() > 0);
        assertTrue("shown text is the chapter's: " + shown,
                text.toString().replaceAll("[\\s\\u3000]", "").startsWith(shown.replaceAll("[\\s\\u3000]", "")));

        // and the next tap turns on to the page after it (after a chapter's last page, the chapter-end ad's
        // page, which a tap below the ad turns)
        AppHost.tap(reader, 5 / 6f, 0.5f);
        AppHost.pass(host, 800);
        if (first.next.type == 2) {
            assertEquals(first.next, AppHost.waitForPage(host, txtReader, 2, 3000));
            AppHost.tap(reader, 5 / 6f, 0.8f);
            AppHost.pass(host, 800);
        }
        TxtPage next = AppHost.waitForPage(host, txtReader, 1, 20000);
        for (long end = System.currentTimeMillis() + 5000; next == first && System.currentTimeMillis() < end; ) {
            AppHost.pass(host, 100);
            next = AppHost.shownPage(txtReader, 1);
        }
        assertNotNull("a next text page shown", next);
        assertNotEquals(first, next);
        assertTrue("next page follows: " + next, next.chapterPos > first.chapterPos
                || (next.chapterPos == first.chapterPos && next.startOffset > first.startOffset));

        // in the menu's chapter drawer: 倒序, the bookmarks tab, back to the chapters (in order again), 倒序 once
        // more; the top row opens the chapter it shows
        AppHost.tap(reader, 0.5f, 0.5f);
        AppHost.pass(host, 500);
        reader.findViewById(R.id.tv_category).performClick();
        AppHost.pass(host, 500);
        for (int id : new int[]{R.id.sort_click, R.id.bookmark_tv, R.id.category_tv, R.id.sort_click}) {
            reader.findViewById(id).performClick();
            host.run(500);
        }
        RecyclerView rows = reader.findViewById(R.id.chapter_list);
        String top = ((TxtChapter) ((ChapterBookmarkAdapter) rows.getAdapter()).getItem(0)).getChapterId();
        host.tapRow(rows, 0);
        assertTrue("the top row's chapter " + top + " shown", host.until(() -> AppHost.shownPage(txtReader, 1) != null
                && top.equals(AppHost.shownPage(txtReader, 1).chapterId), 20000));
    }

    private static JsonObject firstChapter(String code) {
        for (JsonElement book : ContentServer.loadCatalog().getAsJsonArray("books")) {
            if (code.equals(book.getAsJsonObject().get("novelCode").getAsString())) {
                return book.getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject();
            }
        }
        throw new AssertionError("no book " + code);
    }
}
