/*
 * Binds drawer tab labels in a selectable list. Each row shows the tab name and is colored by the
 * record's isLabelSelect flag: white text with main_color when selected, and color_333333 text
 * with color_F0F0F0 otherwise. The second color of each pair goes to d.q.
 */
package app.drawer;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;
import com.synolor.reader.data.model.HomeDrawerTabMd;

import app.reader.databinding.ItemDrawerLabelTextBinding;
import app.ui.base.SelectableListAdapter;

public class HomeLabelAdapter extends SelectableListAdapter {

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent to get its layout params but not attached, since the
        // RecyclerView attaches the row itself.
        return new LabelViewHolder(
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_drawer_label_text, parent, false));
    }

    public class LabelViewHolder extends SelectableListAdapter.BindingViewHolder {

        public LabelViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            ItemDrawerLabelTextBinding binding = (ItemDrawerLabelTextBinding) this.getBinding();

            HomeDrawerTabMd record = (HomeDrawerTabMd) HomeLabelAdapter.this.getItem(position);
            // A null item leaves the row as it was.
            if (record == null) {
                return;
            }
            binding.label.setText(record.getTabsName());
            f.h.a.b_2 d = binding.label.getDelegate();
            if (record.isLabelSelect()) {
                binding.label.setTextColor(itemView.getContext().getColor(R.color.white));
                d.q(itemView.getContext().getColor(R.color.main_color));
            } else {
                binding.label.setTextColor(itemView.getContext().getColor(R.color.color_333333));
                d.q(itemView.getContext().getColor(R.color.color_F0F0F0));
            }
            // Applies the binding now rather than on the next frame, so a recycled row shows the
            // new label immediately.
            binding.executePendingBindings();
        }
    }
}
