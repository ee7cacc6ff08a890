package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synolor.reader.activity.BookEndActivity;
import com.synolor.reader.activity.ChapterActivity;
import com.synolor.reader.activity.ContainerActivity;
import com.synolor.reader.activity.DrawerListActivity;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.fragment.bookInfo.DrawerListFragment;
import com.synolor.reader.fragment.chapter.ChapterFragment;
import com.synolor.reader.fragment.sort.SortFragment;
import com.synolor.txtreader.v2.TxtReader2;

import app.prefs.ReaderPrefs;
import app.prefs.ReaderSettings;
import app.reader.pageturn.AnimPageTurner;
import app.reader.txt.TxtChapter;
import app.reader.txt.page.TxtPage;
import contentserver.ContentServer;
import reader.page.cache.PageRecycleAdapter;

import org.junit.Test;

import java.util.ArrayList;

/**
 * A book without reading progress, tapped in a category's list, shows its chapters (one back arrow, which goes
 * back); a chapter opens the reader there, in page mode 3 (仿真) a drag turns the page (on to a two-page chapter's
 * last page, 2/2, its rows above its time row), and after a switch to 平移 the page shows and a tap turns it; read past the book's end, the book-end
 * screen's way back lands on Home's 精选 (left on 男生).
 */
public class OpenBookFromListTest extends StartTestBase {

    @Test
    public void categoryListBookShowsChaptersThenReaderAtTappedChapter() throws Exception {
        // each book's third chapter: one-row paragraphs that fill two pages at text size 36, the second page's
        // last row squeezed in
        JsonObject catalog = ContentServer.loadCatalog();
        for (JsonElement book : catalog.getAsJsonArray("books")) {
            JsonArray text = new JsonArray();
            for (int i = 0; i < 15; i++) {
                text.add("阿禾走到山口，回头望了一眼。");
            }
            book.getAsJsonObject().getAsJsonArray("chapters").get(2).getAsJsonObject().add("text", text);
        }
        // the chapter-end ad's position closed: no ad page follows a chapter's last page
        for (JsonElement ad : catalog.getAsJsonObject("adInfo").getAsJsonArray("ads")) {
            if ("reader_zhangwei".equals(ad.getAsJsonObject().get("position").getAsString())) {
                ad.getAsJsonObject().addProperty("open", 0);
            }
        }
        serve(catalog);
        ReaderPrefs.setPrivacyAgreed();
        ReaderSettings.setTxtPageMode(TxtReader2.MODE_CURL);
        ReaderSettings.setTextSize(36);
        AppHost host = new AppHost();
        host.launch();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        host.run(1000);
        // 男生 before going to read
        SlidingTabLayout topTabs = home.findViewById(R.id.sliding_tab_layout);
        topTabs.getTitleView(1).performClick();
        home.selectTab(1);
        host.run(500);
        SortFragment sort = (SortFragment) home.fragments.get(home.sortTabIndex);
        host.tapRow(sort.childList, 0);

        Activity list = host.runUntil(DrawerListActivity.class, 30000);
        assertTrue("category list opened, front is " + list, list instanceof DrawerListActivity);
        DrawerListFragment books = (DrawerListFragment) ((ContainerActivity) list).currentFragment;
        assertTrue("books listed", host.until(() -> !books.adapter.getItems().isEmpty(), 20000));
        String code = ((HomeDrawerTabDataMd) books.adapter.getItem(0)).getNovelCode();
        host.tapRow(books.recyclerView, 0);

        Activity chapters = host.runUntil(ChapterActivity.class, 30000);
        assertTrue("chapter screen opened, front is " + chapters, chapters instanceof ChapterActivity);
        // one back arrow, and it goes back to the list
        ContainerActivity chapterScreen = (ContainerActivity) chapters;
        assertTrue(chapterScreen.toolbar.getNavigationIcon() != null && !chapterScreen.leftButton.isShown());
        ArrayList<View> up = new ArrayList<>();
        chapterScreen.toolbar.findViewsWithText(up, chapterScreen.toolbar.getNavigationContentDescription(),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        assertTrue(host.runUntil(DrawerListActivity.class, 5000) == list);
        host.tapRow(books.recyclerView, 0);
        chapters = host.runUntil(ChapterActivity.class, 30000);
        ChapterFragment chapterList = (ChapterFragment) ((ContainerActivity) chapters).currentFragment;
        assertTrue("chapters listed", host.until(() -> chapterList.adapter.getItems().size() > 1, 20000));
        TxtChapter second = (TxtChapter) chapterList.adapter.getItem(1);
        assertEquals(code + "-2", second.getChapterId());
        host.tapRow(chapterList.recyclerView, 1);

        Activity reader = host.runUntil(ReaderActivity.class, 30000);
        assertTrue("reader opened, front is " + reader, reader instanceof ReaderActivity);
        assertTrue("chapter screen closed", chapters.isFinishing());
        TxtReader2 txtReader = reader.findViewById(R.id.txt_reader);
        TxtPage page = AppHost.waitForPage(host, txtReader, 1, 20000);
        assertNotNull("a text page shown", page);
        assertEquals(code + "-2", page.chapterId);

        // page mode 3 (仿真): a drag to the left curls the page over to the next one, the third chapter's
        // first page, and on to its last (its last row squeezed in), which reads 2/2
        assertTrue(txtReader.pageTurner instanceof AnimPageTurner);
        AppHost.putAwayGuideAndMenu(host, reader);
        for (int i = 0; i < 2; i++) {
            AppHost.drag(reader, 0.9f, 0.3f, 0.8f);
            AppHost.pass(host, 800);
        }
        TxtPage next = AppHost.waitForPage(host, txtReader, 1, 3000);
        assertNotNull("the next page shown", next);
        assertEquals(page.next.next, next);
        View shown = ((PageRecycleAdapter<?>) txtReader.getAdapter()).getTurnerCurrentView();
        assertTrue("reads 2/2, pages " + next.pageIndex, AppHost.hasText(shown, "2/2"));
        // every row of the full page inside the page view, above its time / page-number row
        AppHost.rowsAboveTimeRow(shown);

        // switched to 平移 in the settings, the page shows with its text, and a tap turns back to the one before
        AppHost.tap(reader, 0.5f, 0.5f);
        AppHost.pass(host, 500);
        reader.findViewById(R.id.tv_setting).performClick();
        View slide = AppHost.waitForView(host, R.id.read_setting_rb_slide, 5000);
        slide.performClick();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            slide.getRootView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
        }
        AppHost.pass(host, 500);
        AppHost.putAwayGuideAndMenu(host, reader);
        assertEquals(next, AppHost.shownPage(txtReader, 1));
        AppHost.tap(reader, 1 / 6f, 0.5f);
        AppHost.pass(host, 800);
        assertEquals(page.next, AppHost.waitForPage(host, txtReader, 1, 3000));

        // read on past the book's last page: the book-end screen's way back lands on Home's 精选
        for (int i = 0; i < 2; i++) {
            AppHost.tap(reader, 5 / 6f, 0.5f);
            AppHost.pass(host, 800);
        }
        assertTrue(host.runUntil(BookEndActivity.class, 20000) instanceof BookEndActivity);
        // 换一批 shows the next batch of the recommended books
        LinearLayout batch = (LinearLayout) AppHost.waitForView(host, R.id.book_root, 5000);
        assertTrue(host.until(() -> batch.getChildCount() == 10, 10000));
        String firstTitle = ((TextView) batch.getChildAt(0).findViewById(R.id.title)).getText().toString();
        host.run(1100);
        host.front().findViewById(R.id.tv_change_book).performClick();
        assertTrue(batch.getChildCount() > 0 && !AppHost.hasText(batch, firstTitle));
        host.run(1100);
        AppHost.waitForView(host, R.id.tv_find_more_book, 5000).performClick();
        assertTrue(host.runUntil(HomeActivity.class, 5000) == home);
        assertEquals(home.homeTabIndex, home.tabBottomLayout.getCurrentTab());
        assertEquals("精选", topTabs.getTitleView(topTabs.getCurrentTab()).getText().toString());
    }
}
