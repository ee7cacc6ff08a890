/*
 * Shows the home drawer's tab entries in a selectable list, with an optional footer in the last
 * row. getItemViewType marks the last position as the footer only while the footer is enabled and
 * visible. onCreateViewHolder then inflates the baseline layout for it, and every other position
 * uses a data-bound drawer row. Each row's bind hands its HomeDrawerTabDataMd to the binding and
 * applies it at once.
 */
package app.reader.adapter.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import app.reader.databinding.ItemDrawerListBinding;
import app.ui.base.BaseFragment;
import app.ui.base.SelectableListAdapter;

public class DrawerAdapter extends SelectableListAdapter {
    /**
     * View type for ordinary drawer rows; it must differ from FOOTER_VIEW_TYPE so both kinds can
     * be told apart.
     */
    public final int normalViewType = 1;
    /**
     * The fragment passed to the constructor, kept for the adapter.
     */
    public BaseFragment historyDao;

    public DrawerAdapter(BaseFragment historyDao) {
        this.historyDao = historyDao;
    }

    @Override
    public int getItemViewType(int position) {
        // the last position shows the footer when one is enabled and visible
        if (position + 1 == getItemCount() && hasFooter() && isFooterVisible()) {
            return FOOTER_VIEW_TYPE;
        }
        return normalViewType;
    }

    @Override
    @NonNull
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // hasFooter is checked again here, so a footer type without an enabled footer falls
        // through to a normal row.
        if (viewType == FOOTER_VIEW_TYPE && hasFooter()) {
            // Inflated with no parent, so the layout's root parameters are not applied against the
            // list.
            View inflate = View.inflate(parent.getContext(), R.layout.footer_item_baseline, null);
            return new PlaceholderHolder(inflate);
        }
        return new DrawerViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_drawer_list, parent, false));
    }

    public class DrawerViewHolder extends BindingViewHolder {

        public DrawerViewHolder(@NonNull ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {

            // Items are cast to HomeDrawerTabDataMd, so the list must hold only that type at
            // non-footer positions.
            final HomeDrawerTabDataMd record = (HomeDrawerTabDataMd) DrawerAdapter.this.getItem(position);
            final ItemDrawerListBinding binding = (ItemDrawerListBinding) getBinding();
            binding.setVariable(2, record);
            // Applies the binding right away so a recycled row never shows the previous item for a
            // frame.
            binding.executePendingBindings();
        }
    }
}
