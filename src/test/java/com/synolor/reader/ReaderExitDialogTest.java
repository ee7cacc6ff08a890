/*
 * Opens the first book on the book city's first page, presses back once the cover is laid out,
 * then finds the exit dialog among the activity's fragments and checks its grid against the
 * adapter's data before tapping the first book.
 */
package com.synolor.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.activity.ReaderActivity;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.fragment.reader.view.ReaderExitDialog;

import app.drawer.RecommendFragment;
import app.prefs.ReaderPrefs;

import org.junit.Test;

/** Back in the reader asks before leaving, with one "猜你喜欢" row of books from the server; a tap on one leaves. */
public class ReaderExitDialogTest extends StartTestBase {

    @Test
    public void backInReaderShowsRecommendedBooks() throws Exception {
        ReaderPrefs.setPrivacyAgreed();
        AppHost host = new AppHost();
        host.launch();
        HomeActivity home = (HomeActivity) host.runUntil(HomeActivity.class, 30000);
        // The extra run gives the book city page time to fill its adapter before it is scanned.
        host.run(1500);
        RecommendFragment page = (RecommendFragment) home.homeFragment.fragments.get(0);
        int position = 0;
        // Unlike ReadBookTest's bounded search, this loop has no limit, so the page must hold at
        // least one book.
        while (!(page.adapter.getItem(position) instanceof HomeDrawerTabDataMd)) {
            position++;
        }
        host.tapRow(page.recyclerView, position);
        Activity reader = host.runUntil(ReaderActivity.class, 30000);
        // Page type 0 is the cover, as in ReadBookTest, so back is pressed only after the book is
        // laid out.
        assertNotNull("cover shown", AppHost.waitForPage(host, reader.findViewById(R.id.txt_reader), 0, 20000));

        reader.onBackPressed();
        assertNotNull("exit dialog shown", AppHost.waitForView(host, R.id.exit, 20000));
        ReaderExitDialog dialog = null;
        // The last ReaderExitDialog found is kept; dialog stays null if none was added.
        for (Fragment f : ((FragmentActivity) reader).getSupportFragmentManager().getFragments()) {
            dialog = f instanceof ReaderExitDialog ? (ReaderExitDialog) f : dialog;
        }
        // Copied into a final local because dialog is reassigned and the lambda below needs an
        // effectively final variable.
        ReaderExitDialog shown = dialog;
        assertTrue("books in the grid", host.until(() -> shown.mRecyclerView.getChildCount() > 0, 20000));
        assertEquals("one row", ReaderExitDialog.SPAN_COUNT, shown.adapter.getItemCount());
        HomeDrawerTabDataMd first = (HomeDrawerTabDataMd) shown.adapter.getItem(0);
        TextView title = shown.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals(first.getName(), title.getText().toString());

        host.tapRow(shown.mRecyclerView, 0);
        // isFinishing is checked right after the tap, without running the host, so the tap must
        // finish the reader at once.
        assertTrue("a tap on a book leaves the reader", reader.isFinishing());
    }
}
