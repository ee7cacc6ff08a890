/*
 * Binds a layout whose image sits in slot 1, title in slot 2 and ConstraintLayout root in slot 0.
 * It passes the first two views to the ItemBookShelfPlusBinding parent and keeps the root itself.
 * No variable feeds the views, so the dirty word only carries the invalidate-all bit and a rebind
 * just clears it. Constructing it triggers one such rebind request.
 */
package app.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

public class ImageTitleItemBindingImpl extends ItemBookShelfPlusBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two ids plus the root at slot 0 make the three slots given to mapBindings.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(com.synolor.reader.R.id.title, 2);
    }

    /**
     * Starts at -1 so hasPendingBindings reports true before the constructor sets it to 1.
     */
    public long mDirtyFlags = -1L;

    @NonNull
    public final ConstraintLayout rootLayout;
    public ImageTitleItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ImageTitleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the image then the title; swapping the casts would throw
        // ClassCastException at construction.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that located the root during mapping.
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
            // Value 1 is the single flag this binding has.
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
            // Clearing under the same lock as invalidateAll keeps a concurrent invalidate from
            // being half-applied; no view is written.
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
