/*
 * Binds the bookshelf grid, whose items can be shelf books, an ad cell or an add-book cell.
 * getItemViewType picks the row type from each item's class and kind, and onCreateViewHolder
 * builds a matching holder. Book rows show either an unread label or the chapter reached out of
 * the total, chosen by computeProgress. They also show a checkbox while the selection support is
 * in a choice mode. The ad cell hands its container to the hosting HomeActivity's shelf ad helper
 * on each bind.
 */
package app.reader.adapter.shelf;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.R;
import com.synolor.reader.activity.HomeActivity;
import com.synolor.reader.data.model.BookShelfMd;
import com.synolor.reader.fragment.bookShelf.BookShelfFragment;
import com.synolor.reader.widget.ItemSelectionSupport;

import common.log.Logger;
import app.reader.databinding.ItemBookShelfBinding;
import app.reader.databinding.ItemBookShelfPlusBinding;
import app.ui.base.SelectableListAdapter;

public class BookShelfAdapter extends SelectableListAdapter {
    /**
     * View type numbers shared by getItemViewType and onCreateViewHolder.
     */
    public static final int TYPE_BOOK = 1;
    public static final int TYPE_ADD = 2;
    public static final int TYPE_FOOTER = 3;
    public static final int TYPE_AD = 4;
    /**
     * Used by the ad holder to reach the hosting activity.
     */
    public BookShelfFragment fragment;

    public BookShelfAdapter(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns TYPE_AD, TYPE_BOOK or TYPE_ADD. Any other type, TYPE_FOOTER
        // included, would also get the plus row.
        if (viewType == TYPE_AD) {
            // Built in code rather than inflated: a full-width, wrap-height frame the ad helper
            // fills.
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new AdViewHolder(container);
        } else if (viewType == TYPE_BOOK) {
            return new BookViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_book_shelf, parent, false));

        } else {
            return new PlusViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.item_book_shelf_plus, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // BookShelfMd gives a book row and a BookShelfItem of kind 1 gives the ad. Anything else,
        // including kind 0 items and null, gives the add row.
        final Object item = getItem(position);
        if (item instanceof BookShelfMd) {
            return TYPE_BOOK;
        } else if (item instanceof BookShelfItem && ((BookShelfItem) item).kind == 1) {
            return TYPE_AD;
        } else {
            return TYPE_ADD;
        }
    }

    /**
     * Percentage of chapters read; a book at chapter 1 with no words read counts as unread.
     */
    private float computeProgress(BookShelfMd item) {
        // Example: chapter 5 of 20 gives 5 * 100 / 20 = 25, and chapter 1 of 3 gives 33.33 because
        // the division is in float. A total of 0 returns 0 so the division never runs. Chapter 0
        // with some words read counts as chapter 1.
        float chapterTotal = item.getChapterTotal();
        Logger.log("book chapterTotal:" + chapterTotal);
        if (chapterTotal == 0f) {
            return 0f;
        }
        int readWord = item.getReadWords();
        int chapterOrder = item.getChapterOrder();
        if (chapterOrder == 0 && readWord != 0) {
            chapterOrder = 1;
        }
        if (chapterOrder == 1 && readWord == 0) {
            chapterOrder = 0;
        }
        return chapterOrder * 100 / chapterTotal;
    }

    /**
     * Lightweight shelf entry whose kind decides its row type in getItemViewType. Its position
     * field defaults to -1.
     */
    public static class BookShelfItem {
        public static final int DEFAULT_KIND = 0;
        public int kind = DEFAULT_KIND;
        public Object key;
        public String name;
        public String author;
        public String cover;
        public boolean checked;
        public int position = -1;
        public int chapterOrder;
        public int readWords;
        public double progress;
        public double score;
        public int type;
        public boolean selected;


        public BookShelfItem(int kind) {
            this.kind = kind;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof BookShelfItem)) return false;
            final Object key = ((BookShelfItem) o).key;
            // Two distinct items are equal only when both keys are non-null and equal, so items
            // with a null key match only themselves.
            return !(key == null || this.key == null) && key.equals(this.key);
        }
    }

    public class BookViewHolder extends BindingViewHolder {

        public BookViewHolder(@NonNull ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            final ItemBookShelfBinding binding = (ItemBookShelfBinding) getBinding();
            final BookShelfMd bookItem = (BookShelfMd) BookShelfAdapter.this.getItem(position);
            // A missing item leaves the row as it was bound before.
            if (bookItem == null) return;
            binding.setBook(bookItem);
            // The label choice uses computeProgress, but the numbers in the text are the stored
            // chapter order and total.
            if (computeProgress(bookItem) <= 0f) {
                binding.summary.setText(itemView.getContext().getString(R.string.book_shelf_no_read_total));
            } else {
                String read = String.format(itemView.getContext().getString(R.string.book_shelf_do_read_total),
                        bookItem.getChapterOrder(), bookItem.getChapterTotal());
                binding.summary.setText(read);
            }
            // The checkbox shows only while selection support exists and is in a choice mode;
            // otherwise it is removed from layout.
            if (selectionSupport != null
                    && selectionSupport.getChoiceMode() != ItemSelectionSupport.ChoiceMode.NONE) {
                binding.checkBox.setVisibility(View.VISIBLE);
                binding.checkBox.setChecked(selectionSupport.isItemChecked(position));
            } else {
                binding.checkBox.setVisibility(View.GONE);
            }
            binding.executePendingBindings();
        }
    }

    /** The shelf's ad cell: HomeActivity's shelf ad helper loads the ad into it. */
    public class AdViewHolder extends BindingViewHolder {

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * The fragment's activity must be a HomeActivity, or the cast throws. The ad is requested
         * again on every bind of this cell.
         */
        @Override
        public void bind(int position) {
            ((HomeActivity) fragment.getActivity()).bookShelfAdHelper.loadBookShelfAd((FrameLayout) itemView);
        }
    }

    public class PlusViewHolder extends BindingViewHolder {

        public PlusViewHolder(@NonNull ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            // The add cell has no per-item data, so it only flushes its binding.
            final ItemBookShelfPlusBinding binding = (ItemBookShelfPlusBinding) getBinding();
            binding.executePendingBindings();
        }
    }
}
