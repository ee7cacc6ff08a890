/*
 * Implements the chapter row binding, which has no bindable variables. The constructor maps the
 * inflated tree into a four-slot array, passes slots 1 to 3 to the parent and keeps slot 0 as the
 * root LinearLayout. Because nothing in the layout reads data, the dirty-flag word only carries
 * the invalidate-all bit, and executeBindings just clears it.
 */
package app.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

public class ChapterItemBindingImpl extends ChapterItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array from mapBindings. Slot 0 is kept for
        // the root, so the count of 4 in the constructor covers the root plus these three views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.state, 2);
        sViewsWithIds.put(R.id.divider, 3);
    }

    /**
     * Bit 0 (value 1) means a full rebind is pending. Starting at -1 keeps hasPendingBindings true
     * until the constructor's invalidateAll narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final LinearLayout rootLayout;
    public ChapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ChapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that located the root during mapping, which leaves the tag free for other
        // use.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the only flag and schedules the first rebind, so the binding is marked pending as
        // soon as it exists.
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
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing here reads data, so consuming the flags under the same lock that
            // invalidateAll uses is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
