/*
 * Turns an inflated search-result row into its binding. mapBindings collects the root and six
 * id-marked views into a seven-slot array, and the constructor casts and forwards them to the base
 * class. It then marks the root with this binding and schedules the first pass. The layout binds
 * no variables, so each pass only resets mDirtyFlags, and field changes never trigger rebinds.
 */
package app.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

public class ItemSearchResultBookBindingImpl extends ItemSearchResultBookBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // img_line is slot 1 and is passed on as the guideline field, so the id name and the field
        // name differ. Slots 2 to 6 follow the same id-to-index scheme.
        sViewsWithIds.put(R.id.img_line, 1);
        sViewsWithIds.put(com.synolor.reader.R.id.image, 2);
        sViewsWithIds.put(com.synolor.reader.R.id.title, 3);
        sViewsWithIds.put(R.id.score, 4);
        sViewsWithIds.put(R.id.description, 5);
        sViewsWithIds.put(com.synolor.reader.R.id.info, 6);
    }

    public ItemSearchResultBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemSearchResultBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slot numbers: description from slot
        // 5 comes first and the root from slot 0 comes second.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to apply, so a pending pass ends by clearing the flag that
            // invalidateAll set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
