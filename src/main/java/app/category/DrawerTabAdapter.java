/*
 * Adapts the book list so that position 0 always shows a fixed header holding the filter chips,
 * followed by book rows, blank rows and a trailing footer. The fragment hands over its filter
 * layout through setHeaderView, which places it inside a FrameLayout made once per adapter.
 * getItemCount and getItemViewType together decide which positions become the header, the single
 * blank row, the footer, a book or an empty row, and onCreateViewHolder maps those types to
 * layouts.
 */
package app.category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import app.ui.base.SelectableListAdapter;

public class DrawerTabAdapter extends SelectableListAdapter {

    public static final int TYPE_HEADER = 0x000;
    public static final int TYPE_ITEM = 0x001;
    public static final int TYPE_SPACER = 0x002;
    public static final int TYPE_SINGLE = 0x003;
    public static final int TYPE_EMPTY = 0x004;
    /**
     * Kept for the adapter's whole life: the header holder wraps this same view, and its child
     * count tells getItemViewType whether filters are shown.
     */
    private FrameLayout headerLayout;
    private LabelBookFragment owner;

    public DrawerTabAdapter(LabelBookFragment owner) {
        this.owner = owner;
        // Made at construction so a header holder has a view even before setHeaderView is called.
        createHeaderLayout();
    }

    private void createHeaderLayout() {
        headerLayout = new FrameLayout(ReaderApp.getInstance());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headerLayout.setLayoutParams(params);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == FOOTER_VIEW_TYPE && hasFooter()) {
            final View vFooter = View.inflate(parent.getContext(), R.layout.footer_item_baseline, null);
            return new PlaceholderHolder(vFooter);
        } else if (viewType == TYPE_HEADER) {
            HeaderHolder holder = new HeaderHolder(headerLayout);
            // The holder wraps the one shared headerLayout, so it is kept out of the recycle pool
            // instead of being rebound to another position.
            holder.setIsRecyclable(false);
            return holder;
        } else {
            // TYPE_SINGLE and TYPE_EMPTY both end up here and get the empty item layout.
            int layout = viewType == TYPE_ITEM ? R.layout.item_drawer_list : R.layout.item_empty;
            return new BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
        }
    }

    /**
     * Swaps the header's content and notifies the whole list, so position 0 is laid out again with
     * the new filters.
     */
    public void setHeaderView(View headerView) {
        if (headerLayout == null) {
            createHeaderLayout();
        } else {
            headerLayout.removeAllViews();
            headerLayout.addView(headerView);
            notifyDataSetChanged();
        }
    }

    /**
     * The first item (the blank one the fragment puts first) fills the header slot. A footer slot
     * is added when there are at least two items and the footer is visible; one item alone gets a
     * second (empty) row. Example: 5 items with the footer visible gives 6; 1 item gives 2; no
     * items also gives 2.
     */
    @Override
    public int getItemCount() {
        if (getItems() != null && getItems().size() > 0) {
            int itemCount = getItems().size();
            if (itemCount == 1 || (hasFooter() && isFooterVisible())) {
                itemCount = getItems().size() + 1;
            }

            return itemCount;
        }
        return 2;
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) { //顶部占位，此view是个FrameLayout
            return TYPE_HEADER;
        } else if (getItems().size() == 1 && headerLayout.getChildCount() > 0) {  //只有一条数据且头部已有内容
            return TYPE_SINGLE;
        } else if (position + 1 == getItemCount() && hasFooter() && isFooterVisible()) { //尾部占个位
            return FOOTER_VIEW_TYPE;
        } else {
            Object object = getItem(position);
            if (object != null && object instanceof HomeDrawerTabDataMd) {
                return TYPE_ITEM;
            } else {
                return TYPE_EMPTY;
            }
        }
    }

    public class HeaderHolder extends BindingViewHolder {
        public HeaderHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
        }
    }

    public class BindingHolder extends BindingViewHolder {

        BindingHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            if (getItem(position) instanceof HomeDrawerTabDataMd) {
                // 2 is the layout variable that receives the item, as in HomeDrawerAdapter.ListHolder
                getBinding().setVariable(2, getItem(position));
            }
            // Runs for every row, book or not; it applies pending bindings at once rather than on
            // the next frame.
            getBinding().executePendingBindings();
        }
    }

}
