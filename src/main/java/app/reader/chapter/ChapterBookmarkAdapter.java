/*
 * Backs a list that mixes TxtChapter and BookmarkMd items, choosing the row type by the item's
 * class. Chapter rows mark the chapter whose id equals currentChapterId with an icon and accent
 * color, and nightMode switches the colors. Bookmark rows show the text, update time and progress.
 * Their delete button posts a SelectableBookmark event on the app EventBus rather than removing
 * the item here.
 */
package app.reader.chapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;
import com.synolor.reader.data.model.BookmarkMd;

import app.device.EventBus;
import app.reader.databinding.ChapterItemBinding;
import app.reader.databinding.ReaderBookmarkItemBinding;
import app.reader.state.SelectableBookmark;
import app.reader.txt.TxtChapter;
import app.ui.base.SelectableListAdapter;

public class ChapterBookmarkAdapter extends SelectableListAdapter {
    /**
     * Any item that is not a TxtChapter gets bookmarkViewType, and BookmarkViewHolder then casts
     * it to BookmarkMd.
     */
    public int chapterViewType = 100;
    public int bookmarkViewType = 200;
    public boolean nightMode;
    /**
     * Compared with each chapter's id on bind; setCurrentChapterId never puts an empty string
     * back.
     */
    public String currentChapterId = "";

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (chapterViewType == viewType) {
            return new ChapterViewHolder(
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_chapter, parent, false));
        } else {
            return new BookmarkViewHolder(
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_reader_bookmark, parent, false));
        }
    }

    /**
     * Does not refresh the list; rows pick up the new mode the next time they are bound.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public String getCurrentChapterId() {
        return currentChapterId;
    }

    public void setCurrentChapterId(String currentChapterId) {
        // Empty or null ids are ignored, keeping the previous highlight; a new id rebinds every
        // row so the marker moves.
        if (!TextUtils.isEmpty(currentChapterId)) {
            this.currentChapterId = currentChapterId;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        TxtChapter chapter = (TxtChapter) getItem(position);
        String name = chapter.getTitle();
        try {
            if (name != null) {
                int index = name.indexOf("第");
                if (index == -1) {
                    return name;
                }
                return name.substring(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof TxtChapter) {
            return chapterViewType;
        }
        return bookmarkViewType;
    }

    public class ChapterViewHolder extends SelectableListAdapter.BindingViewHolder {

        public ChapterViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            TxtChapter record = (TxtChapter) ChapterBookmarkAdapter.this.getItem(position);
            ChapterItemBinding binding = (ChapterItemBinding) this.getBinding();
            binding.nameView.setText(itemView.getContext().getString(R.string.chapter_name, record.getTitle()));

            boolean nightModeItem = isNightMode();
            // equals is called on the stored id, so a null chapter id on the record simply counts
            // as not current.
            boolean currentChapter = getCurrentChapterId().equals(record.getChapterId());
            // 当前阅读到的章节
            if (currentChapter) {
                binding.stateView.setVisibility(View.VISIBLE);
                binding.stateView.setImageResource(R.drawable.chapter_read_img);
                binding.nameView.setTextColor(itemView.getContext().getColor(nightModeItem ? R.color.tab_text_selected : R.color.reader_chapter_name));
            } else {
                binding.stateView.setVisibility(View.GONE);
                binding.nameView.setTextColor(itemView.getContext().getColor(nightModeItem ? R.color.title_text_color : R.color.read_menu_text));
            }
            // The divider color depends on night mode alone, not on whether this is the current
            // chapter.
            binding.dividerView.setBackgroundColor(itemView.getContext().getColor(nightModeItem ? R.color.divider : R.color.title_text_color));
            binding.executePendingBindings();
        }
    }

    public class BookmarkViewHolder extends SelectableListAdapter.BindingViewHolder implements View.OnClickListener {

        public BookmarkViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            BookmarkMd record = (BookmarkMd) ChapterBookmarkAdapter.this.getItem(position);
            ReaderBookmarkItemBinding binding = (ReaderBookmarkItemBinding) this.getBinding();

            binding.strView.setText(record.content);
            binding.timeView.setText(String.format("%s  %s", record.updateTimeStr, record.progress));
            // The bound position is kept in the tag and read back on click to find the bookmark.
            binding.deleteButton.setTag(position);
            binding.deleteButton.setOnClickListener(this);
            binding.executePendingBindings();
        }

        /**
         * Any exception is caught and printed, so it does not propagate out of the click; for
         * example, the item at the stored position may no longer be a BookmarkMd. The true flag is
         * passed to SelectableBookmark as given.
         */
        private void postDeleteEvent(Object tag) {
            try {
                if (tag instanceof Integer) {
                    int position = (Integer) tag;
                    BookmarkMd bookmark = (BookmarkMd) ChapterBookmarkAdapter.this.getItem(position);
                    EventBus.getInstance().post(new SelectableBookmark(true, bookmark));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClick(View view) {
            // Only the bookmark_delete id posts an event; clicks from other views are ignored.
            switch (view.getId()) {
                case R.id.bookmark_delete:
                    postDeleteEvent(view.getTag());
                    break;
                default:
                    break;
            }
        }
    }

    private boolean isNightMode() {
        return nightMode;
    }
}
