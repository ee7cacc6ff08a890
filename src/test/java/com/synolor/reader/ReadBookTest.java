package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.synolor.reader.AppHost.pass;
import static com.synolor.reader.AppHost.tap;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.fragment.reader.page.page2.TxtView;
import com.synolor.txtreader.v2.TxtReader2;

import app.drawer.RecommendFragment;
import app.prefs.ReaderPrefs;
import app.reader.txt.page.TxtPage;
import contentserver.ContentServer;
import reader.page.cache.PageRecycleAdapter;

import org.junit.Test;


/** From the book city the user taps a book, reads its first chapter and turns the page. */
public class ReadBookTest extends StartTestBase {

    @Test
    public void tapBookReadFirstChapterAndTurnPage() throws Exception {
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 10000);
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

        Activity reader = host.runUntil(ReaderActivity.class, 5000);
        assertTrue("reader opened, front is " + reader, reader instanceof ReaderActivity);
        TxtReader2 txtReader = reader.findViewById(R.id.txt_reader);
        TxtPage cover = waitForPage(host, txtReader, 0, 8000);
        assertNotNull("the book's cover page shown", cover);
        assertEquals(code + "-1", cover.chapterId);
        assertTrue("cover names the book", hasText(((PageRecycleAdapter<?>) txtReader.getAdapter())
                .getTurnerCurrentView(), book.getName()));

        // a first open shows the reading guide over the menu: one tap each puts them away
        for (int i = 0; i < 3 && (isShown(reader, R.id.intro) || isShown(reader, R.id.top_menu)); i++) {
            tap(reader, 0.5f, 0.5f);
            pass(host, 500);
        }
        assertTrue("guide and menu put away", !isShown(reader, R.id.intro) && !isShown(reader, R.id.top_menu));

        // a tap on the right third turns to the first chapter's text, as the server has it
        tap(reader, 5 / 6f, 0.5f);
        pass(host, 800);
        TxtPage first = waitForPage(host, txtReader, 1, 5000);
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

        // and the next tap turns on to the page after it
        tap(reader, 5 / 6f, 0.5f);
        pass(host, 800);
        TxtPage next = waitForPage(host, txtReader, 1, 5000);
        for (long end = System.currentTimeMillis() + 5000; next == first && System.currentTimeMillis() < end; ) {
            pass(host, 100);
            next = shownPage(txtReader, 1);
        }
        assertNotNull("a next text page shown", next);
        assertNotEquals(first, next);
        assertTrue("next page follows: " + next, next.chapterPos > first.chapterPos
                || (next.chapterPos == first.chapterPos && next.startOffset > first.startOffset));
    }

    private static boolean isShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    private static JsonObject firstChapter(String code) {
        for (JsonElement book : ContentServer.loadCatalog().getAsJsonArray("books")) {
            if (code.equals(book.getAsJsonObject().get("novelCode").getAsString())) {
                return book.getAsJsonObject().getAsJsonArray("chapters").get(0).getAsJsonObject();
            }
        }
        throw new AssertionError("no book " + code);
    }

    /** The page in front: the adapter's current node of the type, its view shown by the page turner. */
    private static TxtPage shownPage(TxtReader2 txtReader, int type) {
        PageRecycleAdapter<?> adapter = (PageRecycleAdapter<?>) txtReader.getAdapter();
        View view = adapter == null ? null : adapter.getTurnerCurrentView();
        if (view == null || view.getParent() != txtReader || !view.isShown()) {
            return null;
        }
        TxtPage current = (TxtPage) adapter.getCurrentNode();
        return current.type == type && (type != 1 || drawnBy(view, current)) ? current : null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText()) && view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean drawnBy(View view, TxtPage page) {
        if (view instanceof TxtView) {
            return ((TxtView) view).pageInfo == page && view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (drawnBy(((ViewGroup) view).getChildAt(i), page)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static TxtPage waitForPage(AppHost host, TxtReader2 txtReader, int type, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            host.run(100);
            TxtPage page = shownPage(txtReader, type);
            if (page != null) {
                return page;
            }
        }
        return null;
    }
}
