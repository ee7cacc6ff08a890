/*
 * List adapter whose holders must all derive from BindingViewHolder, since binding casts every
 * holder to it and passes full or partial binds to bind and bindPartial. A footer row is appended
 * when footerEnabled and footerVisible are both true; it adds one to the count and takes
 * FOOTER_VIEW_TYPE at the last position. Click listeners are read when each holder is built, so
 * set them before holders are created. Selection is a single position, and changing it rebinds the
 * whole list.
 */
package app.ui.base;

import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.R;
import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.widget.ItemSelectionSupport;

import java.util.List;

public abstract class SelectableListAdapter extends BaseListAdapter<Object, SelectableListAdapter.ItemViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * View type of the footer row. Item view types from the base adapter must not use this value.
     */
    public static final int FOOTER_VIEW_TYPE = 123456789;

    public OnItemClickListener itemClickListener;

    public OnItemLongClickListener itemLongClickListener;

    public ItemSelectionSupport selectionSupport;

    /**
     * -1 (NO_POSITION) means nothing is selected. setSelectedPosition maps positions past the
     * items to it.
     */
    public int selectedPosition = RecyclerView.NO_POSITION;


    public boolean footerEnabled = false;

    public boolean footerVisible = false;

    @Override
    public int getItemCount() {
        // Example: 10 items with the footer enabled and visible gives 11, and position 10 is the
        // footer.
        if (hasFooter() && footerVisible){
           return super.getItemCount()+1;
        }else {
          return super.getItemCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so while the footer shows, the base adapter is never asked
        // about the last position.
        if (position + 1 == getItemCount() && hasFooter() && footerVisible){
            return FOOTER_VIEW_TYPE;
        }else {
            return super.getItemViewType(position);
        }
    }

    public boolean isFooterVisible() {
        return footerVisible;
    }

    /**
     * Resources come from the application instance rather than from any activity.
     */
    public Resources getResources2() {
        return ReaderApp.getInstance().getResources();
    }



    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface OnItemLongClickListener {
        /**
         * ItemViewHolder ignores the returned value.
         */
        boolean onItemLongClick(View v, int pos);
    }

    public static class ListItem {
        public static final int DEFAULT_TYPE = 0;
        public String title;
        public String subtitle;
        public Object data;
        public String url;
        public String tag;
        public double ratio;
        public double scale;
        public boolean checked;
        public boolean hidden;
        public boolean enabled;
        public int width;
        public int height;
        public int type;
        public int position = 0;

        public ListItem(int position) {
            this.position = position;
        }

        @Override
        public boolean equals(Object obj) {
            // Equal only to itself or to an item whose non-null data equals this non-null data.
            // Items with null data match nothing else, and position and the other fields are
            // ignored.
            if (this == obj) return true;
            if (!(obj instanceof ListItem)) return false;
            if (((ListItem) obj).data != null && data != null) {
                return ((ListItem) obj).data.equals(this.data);
            }

            return false;
        }
    }

    public abstract class BindingViewHolder extends ItemViewHolder {
        public ViewDataBinding binding;

        public BindingViewHolder(final View itemView) {
            // This constructor leaves binding null until setBinding is called.
            super(itemView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

        public void setBinding(ViewDataBinding binding) {
            this.binding = binding;
        }

        public BindingViewHolder(final ViewDataBinding binding) {
            super(binding.getRoot());
            setBinding(binding);
        }

        /**
         * Called from onViewRecycled for binding holders other than placeholders. Per-row cleanup
         * goes here.
         */
        public void onRecycle() {
        }

        public abstract void bind(int position);

        /**
         * Used instead of bind when payloads are present. The default does nothing, so payload
         * updates leave the row unchanged unless this is overridden.
         */
        public void bindPartial(int position, @NonNull List<Object> change) {
        }

        public void onSelectionChanged(boolean checked) {
        }
    }

    public class PlaceholderHolder extends BindingViewHolder {
        public PlaceholderHolder(final View itemView) {
            super(itemView);
            // Non-recyclable from construction, so the pool never hands it to another row.
            setIsRecyclable(false);
        }

        @Override
        public void bind(int position) {
            // 空实现
        }
    }

    public class PlainItemHolder extends BindingViewHolder {
        public PlainItemHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(int position) {
            // 空实现
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public ItemViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            // Handlers are attached only if a listener exists at construction. Holders built
            // before setItemClickListener never get a click handler.
            if (itemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, getPosition());
                    }
                });
            }

            if (itemLongClickListener != null) {
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // The listener's result is ignored and the long press is reported as not
                        // consumed.
                        itemLongClickListener.onItemLongClick(v, getPosition());
                        return false;
                    }
                });
            }
        }

        public Resources getResources() {
            return ReaderApp.getInstance().getResources();
        }
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        ((BindingViewHolder) holder).bind(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List<Object> payloads) {
        // Every holder, the footer's included, must be a BindingViewHolder, or this cast throws
        // ClassCastException.
        final BindingViewHolder h = (BindingViewHolder) holder;

        // A null or empty payload list means a full rebind.
        if (payloads == null || payloads.size() == 0) {
            h.bind(position);
        } else {
            h.bindPartial(position, payloads);
        }
    }

    /**
     * Placeholder holders are not recycled.
     */
    @Override
    public void onViewRecycled(@NonNull ItemViewHolder holder) {
        // The base handling runs first. Placeholders then get setIsRecyclable(false) again, other
        // binding holders their onRecycle hook, and plain ItemViewHolders nothing more.
        super.onViewRecycled(holder);
        // Placeholders are marked non-recyclable when created, so they are not reused for other
        // rows.
        if (holder instanceof PlaceholderHolder) {
            holder.setIsRecyclable(false);
        } else if (holder instanceof BindingViewHolder) {
            ((BindingViewHolder) holder).onRecycle();
        }
    }

    public void setSelectionSupport(ItemSelectionSupport selectionSupport) {
        this.selectionSupport = selectionSupport;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setSelectedPosition(int position) {
        try {
            // Compares against the item list, which excludes the footer, and stores negative
            // values unchanged. Example: with 5 items, 5 becomes -1 and 4 stays 4.
            if (position >= getItems().size()) {
                selectedPosition = -1;
            } else {
                selectedPosition = position;
            }
            // A full rebind redraws both the old and the new selected rows. Any exception is
            // printed rather than thrown.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean hasFooter() {
        return footerEnabled;
    }

    public void setFooterVisible(boolean visible){
        // Notifies only on an actual change, because visibility alters the item count.
        if (footerVisible != visible){
            footerVisible = visible;
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public String getSectionName(int position) {
        return "";
    }
}
