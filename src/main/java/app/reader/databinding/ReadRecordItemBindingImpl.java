/*
 * Drives a read history row from one ReadRecordMd. The constructor maps eight slots, passes them
 * to the ItemReadHistoryBinding parent and requests a full rebind. setRecord, or setVariable with
 * id 3, stores the record in mRecord, sets dirty bit 0 and schedules a rebind. executeBindings
 * then reads the record's vertical image, described text and name and pushes them to the cover
 * image and two text views. Bit 1 marks invalidateAll and triggers the same writes.
 */
package app.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.synolor.reader.R;
import com.synolor.reader.data.model.ReadRecordMd;

import app.device.ImageBindings;

public class ReadRecordItemBindingImpl extends ItemReadHistoryBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 4 to 7 hold views that no expression touches. Slots 1 to 3 (cover and two texts)
        // are found by tag and slot 0 is the root, eight slots in all.
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.view_check, 5);
        sViewsWithIds.put(R.id.tv_add, 6);
        sViewsWithIds.put(com.synolor.reader.R.id.checkbox, 7);
    }

    public long mDirtyFlags = -1L;

    public ReadRecordItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ReadRecordItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: checkbox, root, cover,
        // guideline, two texts, the round text, then the plain view. Reordering them would store
        // views in the wrong fields or throw ClassCastException.
        super(bindingComponent, root, 0
            , (CheckBox) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.flyco.roundview.RoundTextView) bindings[6]
            , (android.view.View) bindings[5]
            );
        // Only the root and the three bound views were located by tag, so only those tags are
        // cleared.
        this.rootLayout.setTag(null);
        this.cover.setTag(null);
        this.nameText.setTag(null);
        this.progressText.setTag(null);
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
            // 0x2 is the invalidate-all bit, which the 0x3 mask below treats like a record change.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 selects the record; any other id reports false.
        if (3 == variableId) {
            setRecord((ReadRecordMd) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRecord(@Nullable  ReadRecordMd record) {
        this.mRecord = record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that property 3 changed before the rebind is
        // scheduled.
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
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen in one locked step, so a record set during this pass raises
            // bit 0 again and causes another rebind rather than being lost.
            mDirtyFlags = 0;
        }
        java.lang.String recordDescribed = null;
        java.lang.String recordImgVertical = null;
        ReadRecordMd record = this.mRecord;
        java.lang.String recordName = null;

        // Example: a new record sets 0x1, and 0x1 & 0x3 is nonzero, so all three getters run. With
        // a null record the three locals stay null and the views are handed null values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (record != null) {
                    // read record.described
                    recordDescribed = record.getDescribed();
                    // read record.imgVertical
                    recordImgVertical = record.getImgVertical();
                    // read record.name
                    recordName = record.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // ImageBindings.loadImage receives the cover view and the image string, which is null
            // when the record is null or has no image.
            ImageBindings.loadImage(this.cover, recordImgVertical);
            TextViewBindingAdapter.setText(this.nameText, recordDescribed);
            TextViewBindingAdapter.setText(this.progressText, recordName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): record
        flag 1 (0x2L): null
    flag mapping end*/
}
