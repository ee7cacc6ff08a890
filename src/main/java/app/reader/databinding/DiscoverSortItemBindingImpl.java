/*
 * Implements the discover sort binding. The constructor maps the layout into six slots, hands them
 * to the parent and starts a full rebind. setCategory, or setVariable with id 3, stores the
 * category, sets dirty bit 0 and requests a rebind. executeBindings then takes the flags, reads
 * the category name and writes it to the title. Bit 1 marks invalidateAll, and either bit triggers
 * the same text update.
 */
package app.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.synolor.reader.R;
import com.synolor.reader.data.model.CategorySubMd;

public class DiscoverSortItemBindingImpl extends DiscoverSortItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slot 1 is the title, which is absent here. The title is found
        // through the tag that the constructor later clears, and the six slots in total match the
        // count given to mapBindings.
        sViewsWithIds.put(R.id.sort_left_line, 2);
        sViewsWithIds.put(R.id.sort_right_line, 3);
        sViewsWithIds.put(com.synolor.reader.R.id.image, 4);
        sViewsWithIds.put(R.id.num, 5);
    }

    public long mDirtyFlags = -1L;

    public DiscoverSortItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public DiscoverSortItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags that located the title and root during mapping.
        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 (0x2) is the invalidate-all bit. Plain assignment may drop a pending bit 0,
            // but the 0x3 mask in executeBindings reacts to either bit, so the category is still
            // reread.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is the category's variable id. Any other id returns false, which tells the caller that
        // this layout has no such variable.
        if (3 == variableId) {
            setCategory((CategorySubMd) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCategory(@Nullable  CategorySubMd category) {
        this.category = category;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered on this binding that property 3 changed, then schedules
        // the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and zeroed in one locked step. A setCategory that runs during this
            // pass sets bit 0 again and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        CategorySubMd category = this.category;

        // Example: after setCategory only, dirtyFlags is 0x1 and 0x1 & 0x3 = 1, so the name is
        // read. After invalidateAll it is 0x2, which is also nonzero. With a null category,
        // categoryName stays null and the title is given null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (category != null) {
                    // read category.name
                    categoryName = category.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, categoryName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): category
        flag 1 (0x2L): null
    flag mapping end*/
}
