/*
 * Concrete binding for the book shelf item. It maps the layout's views into slots and pushes the
 * bound book's imgVertical value to the cover through ImageBindings.loadImage and its name to the
 * name text. A long of dirty bits, guarded by synchronizing on this, records what changed. setBook
 * and invalidateAll set bits and request a rebind, and executeBindings takes and clears the bits
 * and then writes the views.
 */
package app.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synolor.reader.R;
import com.synolor.reader.data.model.BookShelfMd;

import app.device.ImageBindings;

public class ItemBookShelfBindingImpl extends ItemBookShelfBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These views are located by id rather than by binding tag: the check box lands in slot 3 and
    // the summary in slot 4 of the five-slot array.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkbox, 3);
    sViewsWithIds.put(com.synolor.reader.R.id.summary, 4);
  }
  /**
   * Starts with all bits set, so a binding counts as pending until the constructor's invalidateAll
   * narrows it.
   */
  public  long mDirtyFlags = -1;
  @NonNull
  public final ConstraintLayout mboundView0;

  public ItemBookShelfBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public ItemBookShelfBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CheckBox) bindings[3]
        , (SimpleDraweeView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    // Slots 0 to 2 hold the root, cover and name; their tags are cleared once mapping has found
    // them.
    this.cover.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      // Id 1 is the only variable accepted; any other id returns false and leaves the book
      // untouched.
      if (1 == variableId) {
        setBook((BookShelfMd) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setBook(@Nullable BookShelfMd Book) {
    this.mBook = Book;
    synchronized(this) {
        // OR keeps a pending full rebind: after invalidateAll the flags are 0x2, and this makes
        // them 0x3.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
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
      // Taking and clearing the flags under the lock lets a setBook that arrives during the pass
      // mark a fresh one.
      mDirtyFlags = 0;
    }
    java.lang.String bookImgVertical = null;
    BookShelfMd book = mBook;
    java.lang.String bookName = null;

    // bit 0: book changed, bit 1: full rebind
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null book both values stay null, so the cover and name are still written,
                // with null.
                if (book != null) {
                    // read book.imgVertical
                    bookImgVertical = book.getImgVertical();
                    // read book.name
                    bookName = book.getName();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            ImageBindings.loadImage(this.cover, bookImgVertical);
            TextViewBindingAdapter.setText(this.name, bookName);
    }
  }
}
