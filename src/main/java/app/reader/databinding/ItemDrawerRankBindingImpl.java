/*
 * Connects the rank section layout to its binding: the root slot includes the header layout, and
 * the two recyclers are found by id. Nothing here is bound to data directly. The class only keeps
 * the nested header binding in step, so invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each also act on header. mDirtyFlags is locked on this; bit 0x1 marks a header
 * change and bit 0x2 a full invalidation.
 */
package app.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

public class ItemDrawerRankBindingImpl extends ItemDrawerRankBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 is the included header's binding, and 2 and 3 are the
        // recyclers registered below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"item_drawer_header"},
            new int[] {1},
            new int[] {R.layout.item_drawer_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_rank, 2);
        sViewsWithIds.put(R.id.recycler_book, 3);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemDrawerRankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemDrawerRankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the header at index 0, which matches the single case in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (app.reader.databinding.ItemDrawerHeaderBinding) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The nested binding is invalidated as well, so a full refresh reaches the header's views.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, so one check covers both bindings.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on, so the header observes with the same lifecycle as this
        // binding.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((app.reader.databinding.ItemDrawerHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 from the header sets bit 0x1 and returns true, so a rebind is scheduled; any
     * other id returns false.
     */
    private boolean onHeaderChanged(app.reader.databinding.ItemDrawerHeaderBinding Header, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clears the flags, then runs the header's pending bindings now, inside this pass.
        executeBindingsOn(header);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): header
        flag 1 (0x2L): null
    flag mapping end*/
}
