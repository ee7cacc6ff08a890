/*
 * Lists category entries (CategorySubMd) as cards with an image and a book count. Tapping a card
 * opens a drawer list for that category through Navigator, titled from the owning fragment. Items
 * of other classes get the base adapter's view type and a blank View.
 */
package sort;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;
import com.synolor.reader.data.model.CategorySubMd;
import com.synolor.reader.data.model.DeepNavMd;
import com.synolor.reader.fragment.sort.SortFragment;

import app.ui.base.SelectableListAdapter;
import app.device.Navigator;
import app.reader.databinding.DiscoverSortItemBinding;

public class SortAdapter extends SelectableListAdapter {
    /**
     * The only type code this adapter defines; every other item gets its type from the base
     * getItemViewType.
     */
    public static final int TYPE_SORT = 1;
    public boolean hasCategory;
    public SortFragment fragment;


    public SortAdapter(SortFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (TYPE_SORT == viewType) {
            return new SortItemHolder(DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.item_discover_sort, parent, false));
        }
        // Any non-category type is shown as an empty plain View, so such rows are blank.
        return new PlainItemHolder(new View(parent.getContext()));
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof CategorySubMd) {
            return TYPE_SORT;
        }
        return super.getItemViewType(position);
    }

    public class SortItemHolder extends BindingViewHolder implements View.OnClickListener{
        /**
         * Set on each bind, so onClick acts on the category the row currently shows and not on one
         * it showed before being recycled.
         */
        public CategorySubMd category;

        public SortItemHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            category = (CategorySubMd) getItem(position);
            DiscoverSortItemBinding binding = (DiscoverSortItemBinding) getBinding();
            binding.setCategory(category);
            // The row's position is stored as its tag, and this holder becomes the click handler
            // on every bind.
            binding.rootLayout.setTag(position);
            binding.rootLayout.setOnClickListener(this);
            binding.imageView.setImageURI(category.getImg());
            // Formats the category's count into the category_books string resource.
            binding.numView.setText(getResources().getString(R.string.category_books, category.getCount()));
            binding.executePendingBindings();
        }

        @Override
        public void onClick(View view) {
            // A click before any bind, or with no fragment, does nothing.
            if (fragment == null || category == null) {
                return;
            }
            DeepNavMd md = new DeepNavMd();
            md.title = fragment.title;
            md.tabTitle = category.getName();
            // The category id followed by a semicolon; for example, id 42 gives "42;".
            md.algorithmArgs = String.format("%s;", category.getId());
            Navigator.openDrawerList(fragment.getContext(), md);
        }
    }
}
