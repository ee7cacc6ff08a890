/*
 * Fills a drawer list item from a HomeDrawerTabDataMd. setData stores the model, sets dirty bit
 * 0x1 and requests a rebind. Later, executeBindings reads five getters and writes the results to
 * four text views and an image loader. mapBindings fills a seven-slot array, six views by tag and
 * the guideline by id, and the constructor passes them to the parent in its own order. Dirty bits
 * are read and cleared while locked on this, so a setData that arrives during a pass is kept for
 * the next pass.
 */
package app.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

public class ItemDrawerListBindingImpl extends ItemDrawerListBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 6 is found by id. Slots 0–5 come from view tags, and slot 0 is the root
        // ConstraintLayout.
        sViewsWithIds.put(R.id.img_line, 6);
    }

    public ItemDrawerListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemDrawerListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears each tag that mapBindings used to find a view. The guideline in slot 6 was found
        // by id, so it is skipped.
        this.describedText.setTag(null);
        this.root.setTag(null);
        this.image.setTag(null);
        this.nameText.setTag(null);
        this.scoreText.setTag(null);
        this.bookStatusText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-invalidation bit. executeBindings tests the mask 0x3, so either this bit or
                // the data bit 0x1 rewrites all five views.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 2 is the id of the data variable, the same number setData gives to
        // notifyPropertyChanged; any other id returns false and sets nothing.
        if (2 == variableId) {
            setData((com.synolor.reader.data.model.HomeDrawerTabDataMd) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.synolor.reader.data.model.HomeDrawerTabDataMd Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
            // The snapshot and the reset happen in one locked step, so flags raised after this
            // point start a later pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataDescriptionVal = null;
        java.lang.String dataImgVerticalVal = null;
        java.lang.String dataScoreStrVal = null;
        java.lang.String dataBookStatusStrVal = null;
        // Read once into a local, so the whole pass uses one model.
        com.synolor.reader.data.model.HomeDrawerTabDataMd data = mData;
        java.lang.String dataName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With null data every value stays null, so the texts are set to null and
                // loadImage is given null. Example: just after construction the flags are 0x2, and
                // 0x2 & 0x3 = 2, so if no data was set all five views get null.
                if (data != null) {
                    // read data.described
                    dataDescriptionVal = data.getDescribed();
                    // read data.imgVertical
                    dataImgVerticalVal = data.getImgVertical();
                    // read data.scoreStr
                    dataScoreStrVal = data.getScoreStr();
                    // read data.bookStatusStr
                    dataBookStatusStrVal = data.getBookStatusStr();
                    // read data.name
                    dataName = data.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.describedText, dataDescriptionVal);
            // The cover goes through the app's ImageBindings.loadImage with the model's vertical
            // image string, not through a text adapter.
            app.device.ImageBindings.loadImage(this.image, dataImgVerticalVal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, dataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreText, dataScoreStrVal);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bookStatusText, dataBookStatusStrVal);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
