package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.synolor.reader.activity.ChapterActivity;
import com.synolor.reader.activity.ContainerActivity;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.LoginActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.activity.TagDetailActivity;
import com.synolor.reader.activity.UserLabelsActivity;
import com.synolor.reader.activity.WebViewActivity;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.fragment.chapter.ChapterFragment;

import app.category.LabelBookFragment;
import app.prefs.ReaderPrefs;
import contentserver.ContentServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * From the user tab: the login screen's agreement links and refused replies, a label's books (a book read to a later
 * chapter opens its chapters at that chapter).
 */
public class UserTabTest extends StartTestBase {

    /** b1005 runs on to 40 chapters. */
    @BeforeClass
    public static void longBook() throws Exception {
        // The loop appends 37 chapters, 第4章 through 第40章, each with the text of chapter 0, so the
        // 40-row check in labelListsItsBooks relies on the catalog giving b1005 its first three.
        JsonObject catalog = ContentServer.loadCatalog();
        for (JsonElement book : catalog.getAsJsonArray("books")) {
            JsonArray chapters = book.getAsJsonObject().getAsJsonArray("chapters");
            // The novelCode test sits in the loop condition, so the loop runs zero times for every
            // other book.
            for (int n = 4; n <= 40 && "b1005".equals(book.getAsJsonObject().get("novelCode").getAsString()); n++) {
                JsonObject chapter = new JsonObject();
                chapter.addProperty("title", "第" + n + "章");
                chapter.add("text", chapters.get(0).getAsJsonObject().get("text"));
                chapters.add(chapter);
            }
        }
        // JUnit runs the base class's startServer first, so serve stops the server started there
        // and points reader.api.base at a new one serving the longer book.
        serve(catalog);
    }

    /**
     * Marking privacy agreed before the launch means no popup is shown. The 800 ms run lets the
     * user tab lay out its views before a caller looks them up through front().
     */
    private static AppHost userTab() throws Exception {
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        ((HomeActivity) host.runUntil(HomeActivity.class, 30000)).selectTab(3);
        host.run(800);
        return host;
    }

    @Test
    public void loginLinksOpenTheAgreementPages() throws Exception {
        AppHost host = userTab();
        host.front().findViewById(R.id.user_login).performClick();
        Activity login = host.runUntil(LoginActivity.class, 30000);
        // Each pair gives the page path the web view must load and the name of the view id to tap,
        // which getIdentifier resolves at run time.
        for (String[] link : new String[][]{{"agreement", "tv_agent"}, {"privacy", "tv_privacy"}}) {
            host.run(800);
            login.findViewById(login.getResources().getIdentifier(link[1], "id", login.getPackageName())).performClick();
            WebViewActivity web = (WebViewActivity) host.runUntil(WebViewActivity.class, 30000);
            host.run(500);
            assertEquals(server.baseUrl() + "page/" + link[0], shadowOf(web.webFragment.webView).getLastLoadedUrl());
            web.finish();
            // Waiting for LoginActivity to come back to the front makes sure the next pass taps
            // the login screen and not the closing web page.
            host.runUntil(LoginActivity.class, 30000);
        }
    }

    @Test
    public void labelListsItsBooks() throws Exception {
        AppHost host = userTab();
        host.front().findViewById(R.id.user_labels).performClick();
        Activity labels = host.runUntil(UserLabelsActivity.class, 30000);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText appends to found on every poll, so the first poll that finds a match
        // ends the wait and found.get(0) is that match.
        assertTrue(host.until(() -> {
            labels.getWindow().getDecorView().findViewsWithText(found, "悬疑", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 10000));
        found.get(0).performClick();
        TagDetailActivity detail = (TagDetailActivity) host.runUntil(TagDetailActivity.class, 30000);
        assertTrue(host.until(() -> !AppHost.bookCodes(detail.tagStyleFragment).isEmpty(), 20000));
        assertEquals(Arrays.asList("b1005", "b2004", "b2005"), AppHost.bookCodes(detail.tagStyleFragment));
        // under the filter header one row a book, with its title, and no empty row; a tap opens the book
        LabelBookFragment list = detail.tagStyleFragment;
        // The count without a visible footer is 4: the filter header at position 0 and one row for
        // each of the three books, so the loop checks positions 1 to 3.
        assertEquals(4, list.adapter.getItemCount() - (list.adapter.isFooterVisible() ? 1 : 0));
        for (int i = 1; i < 4; i++) {
            // Scrolling to the position first makes the view holder bound, so
            // findViewHolderForAdapterPosition does not return null.
            list.recyclerView.scrollToPosition(i);
            host.run(300);
            String title = ((HomeDrawerTabDataMd) list.adapter.getItem(i)).getName();
            assertNotNull(title, AppHost.withText(list.recyclerView.findViewHolderForAdapterPosition(i).itemView, title));
        }
        host.tapRow(list.recyclerView, 1);
        Activity book = host.runUntil(ChapterActivity.class, 30000);
        assertEquals("b1005", book.getIntent().getStringExtra("novelCode"));

        // read from its 30th chapter and left by the reader's exit, the book opens its chapters again with that
        // chapter's row in view
        ChapterFragment chapters = (ChapterFragment) ((ContainerActivity) book).currentFragment;
        assertTrue(host.until(() -> chapters.adapter.getItems().size() == 40, 20000));
        // Row 29 is the 30th chapter, since positions start at 0.
        host.tapRow(chapters.recyclerView, 29);
        ReaderActivity reader = (ReaderActivity) host.runUntil(ReaderActivity.class, 30000);
        assertTrue(host.until(() -> !reader.readerFragment.getChapterList().isEmpty(), 20000));
        // The back press brings up the reader's exit prompt, and its exit button returns to the
        // same TagDetailActivity instance, which the == check confirms.
        reader.onBackPressed();
        AppHost.waitForView(host, R.id.exit, 20000).performClick();
        assertTrue(host.runUntil(TagDetailActivity.class, 30000) == detail);
        host.tapRow(list.recyclerView, 1);
        ChapterFragment again = (ChapterFragment) ((ContainerActivity) host.runUntil(ChapterActivity.class, 30000)).currentFragment;
        // A holder exists at position 29 only if that row is laid out, meaning the reopened list
        // has scrolled to the last chapter read.
        assertTrue("the 30th chapter's row in view",
                host.until(() -> again.recyclerView.findViewHolderForAdapterPosition(29) != null, 20000));
    }

    @Test
    public void loginRefusedShowsTheServersMessage() throws Exception {
        AppHost host = userTab();
        host.front().findViewById(R.id.user_login).performClick();
        Activity login = host.runUntil(LoginActivity.class, 30000);
        host.run(800);
        ((EditText) login.findViewById(R.id.phone)).setText("12345");
        login.findViewById(R.id.tv_get_verif).performClick();
        assertTrue(host.until(() -> toastShows("手机号格式不正确"), 10000));
        ((EditText) login.findViewById(R.id.phone)).setText("13800001234");
        ((EditText) login.findViewById(R.id.verif)).setText("000000");
        ((CheckBox) login.findViewById(R.id.checkbox_agreement)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        assertTrue(host.until(() -> toastShows("验证码错误"), 10000));
    }

    /**
     * A toast counts if its text is the expected text or, because && binds tighter than ||, if its
     * custom view holds a view with that text. When no toast has been shown yet, this returns
     * false.
     */
    private static boolean toastShows(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast())
                || toast.getView() != null && AppHost.withText(toast.getView(), text) != null);
    }
}
