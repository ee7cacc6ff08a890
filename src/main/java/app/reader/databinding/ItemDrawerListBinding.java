/*
 * Declares the binding for a drawer list item that shows a book. The item has a cover image and
 * name, score, status and description texts inside a ConstraintLayout, and it also exposes a
 * Guideline. The bindable field mData holds the HomeDrawerTabDataMd on show. The concrete class
 * implements setData to store the model and schedule a rebind; getData only reads the field back.
 * The inflate overloads end in inflateInternal with R.layout.item_drawer_list, and the bind
 * overloads wrap a view that is already inflated.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synolor.reader.R;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;

public abstract class ItemDrawerListBinding extends ViewDataBinding {
  @NonNull
  public final TextView describedText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView bookStatusText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView nameText;

  /**
   * Read by the concrete executeBindings. setData assigns it and also marks the binding dirty;
   * writing this public field directly does neither.
   */
  @Bindable
  public HomeDrawerTabDataMd mData;

  /**
   * The concrete constructor takes these views from its mapped array in its own order, which is
   * not the array's index order.
   */
  public ItemDrawerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView describedText, ConstraintLayout root, SimpleDraweeView image,
      Guideline guideline, TextView bookStatusText, TextView scoreText, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.describedText = describedText;
    this.root = root;
    this.image = image;
    this.guideline = guideline;
    this.bookStatusText = bookStatusText;
    this.scoreText = scoreText;
    this.nameText = nameText;
  }

  /**
   * The concrete class stores the value, sets dirty bit 0x1, notifies property 2 and requests a
   * rebind. A null model leaves every text set to null.
   */
  public abstract void setData(@Nullable HomeDrawerTabDataMd data);

  @Nullable
  public HomeDrawerTabDataMd getData() {
    return mData;
  }

  @NonNull
  public static ItemDrawerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDrawerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, the parent only supplies layout params and the root is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerListBinding>inflateInternal(inflater, R.layout.item_drawer_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemDrawerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerListBinding>inflateInternal(inflater, R.layout.item_drawer_list, null, false, component);
  }

  public static ItemDrawerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerListBinding)bind(component, view, R.layout.item_drawer_list);
  }
}
