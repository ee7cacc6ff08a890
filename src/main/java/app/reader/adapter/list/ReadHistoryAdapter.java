/*
 * Lists read records in a selectable list and shows for each whether the book is on the shelf.
 * Each bind reads the ReadRecordMd at its position, asks BookShelfDao about its novel code and
 * styles the badge with the fragment's string and color helpers. While the shared selection
 * support is in any choice mode other than NONE, the badge is hidden. A checkbox then shows the
 * checked state kept for that position.
 */
package app.reader.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;
import com.synolor.reader.data.model.ReadRecordMd;
import com.synolor.reader.widget.ItemSelectionSupport;

import app.db.BookShelfDao;
import app.reader.databinding.ItemReadHistoryBinding;
import app.ui.base.BaseFragment;
import app.ui.base.SelectableListAdapter;
import f.h.a.b_2;

public class ReadHistoryAdapter extends SelectableListAdapter {
    /**
     * The fragment supplying strings and colors through getStringById and getColorValue.
     */
    public BaseFragment historyDao;

    public ReadHistoryAdapter(BaseFragment historyDao) {
        this.historyDao = historyDao;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One row layout serves every position; no footer or other view type is created.
        return new ReadHistoryViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_read_history, parent, false));
    }

    public class ReadHistoryViewHolder extends BindingViewHolder {

        public ReadHistoryViewHolder(@NonNull ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            final ReadRecordMd record = (ReadRecordMd) ReadHistoryAdapter.this.getItem(position);
            final ItemReadHistoryBinding binding = (ItemReadHistoryBinding) getBinding();
            binding.setRecord(record);
            // Asks the shelf database on every bind, so the badge follows shelf changes whenever
            // rows rebind.
            final boolean added = BookShelfDao.getInstance().isOnShelf(record.getNovelCode());
            // On-shelf books get the done text, white fill and a strong stroke. Others get the add
            // text with light fill and stroke.
            binding.badgeView.setText(historyDao.getStringById(added ? R.string.add_shelf_done : R.string.add_shelf));
            b_2 delegate = binding.badgeView.getDelegate();
            delegate.setBackgroundColor(historyDao.getColorValue(added ? R.color.white : R.color.color_FFF6F0));
            delegate.setStrokeColor(historyDao.getColorValue(added ? R.color.color_FA541C : R.color.color_FFD8BF));
            // Selection mode swaps the badge for the checkbox, so the two are never visible
            // together.
            final boolean selectable = selectionSupport.getChoiceMode() != ItemSelectionSupport.ChoiceMode.NONE;
            binding.badgeView.setVisibility(selectable ? View.GONE : View.VISIBLE);
            binding.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
            // Restores the checked state per position, because recycled rows would otherwise keep
            // another item's check.
            if (selectionSupport != null && binding.checkBox.getVisibility() == View.VISIBLE) {
                binding.checkBox.setChecked(selectionSupport.isItemChecked(position));
            }
            binding.executePendingBindings();
        }
    }
}
