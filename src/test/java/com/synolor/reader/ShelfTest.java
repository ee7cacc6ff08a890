package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReadHistoryActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.data.model.BookShelfMd;
import com.synolor.reader.fragment.bookInfo.ReadHistoryFragment;
import com.synolor.reader.fragment.bookShelf.BookShelfFragment;

import app.prefs.ReaderPrefs;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A book read lands in the reading history; from there it is put on the shelf, and deleted from the shelf. */
public class ShelfTest extends StartTestBase {

    @Test
    public void addFromHistoryToShelfThenDeleteFromShelf() throws Exception {
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        host.runUntil(HomeActivity.class, 30000);

        // the user reads a book, leaves the reader without adding it, and opens the reading history
        host.view("nowreader://reader/b1003");
        ReaderActivity reader = (ReaderActivity) host.runUntil(ReaderActivity.class, 30000);
        assertTrue(host.until(() -> !reader.readerFragment.getChapterList().isEmpty(), 20000));
        reader.onBackPressed();
        AppHost.waitForView(host, R.id.exit, 6000).performClick();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        home.selectTab(3);
        host.run(800);
        home.findViewById(R.id.user_read_history).performClick();
        ReadHistoryFragment history = (ReadHistoryFragment)
                ((ReadHistoryActivity) host.runUntil(ReadHistoryActivity.class, 30000)).currentFragment;
        assertTrue(host.until(() -> history.adapter.getItems().size() == 1, 20000));

        // edit, check the book, 加入书架: the screen leaves edit mode
        history.toolbarRight.performClick();
        host.run(300);
        history.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        history.tvAdd.performClick();
        host.run(500);
        assertEquals(View.GONE, history.viewEdit.getVisibility());
        history.toolbarLeftIv.performClick();
        host.runUntil(HomeActivity.class, 30000);

        // the shelf holds it (and its ad cell and add entry)
        home.selectTab(2);
        BookShelfFragment shelf = home.bookShelfFragment;
        assertTrue("book on the shelf", host.until(() -> shelf.adapter.getItems().size() == 3, 20000));
        assertEquals("b1003", ((BookShelfMd) shelf.adapter.getItem(0)).getNovelCode());

        // edit mode shows the delete bar; 全选 selects the one book, a second tap unselects it
        shelf.getView().findViewById(R.id.tv_edit).performClick();
        host.run(500);
        assertTrue("delete bar shown", home.viewBottom.isShown() && home.viewBottom.getHeight() > 0
                && home.tvDelete.isShown());
        for (int selected : new int[]{1, 0, 1}) {
            shelf.toolbarLeft.performClick();
            host.run(100);
            assertEquals(selected, shelf.itemSelection.getSelectedCount());
        }

        // delete, confirm: the shelf is empty (only the ad cell and add entry left)
        home.viewBottom.performClick();
        host.run(300);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue("shelf emptied", host.until(() -> shelf.adapter.getItems().size() == 2, 20000));
    }
}
