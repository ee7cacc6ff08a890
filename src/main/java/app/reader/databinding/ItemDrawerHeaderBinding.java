/*
 * Holds typed references to the six views of the item_drawer_header layout: the title text, a
 * click target view, a constraint Group, the more image and text, and the root ConstraintLayout.
 * Static inflate methods build the layout through ViewDataBinding.inflateInternal, while bind
 * methods attach to an existing view. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads that accept one.
 * ItemDrawerLabelBinding keeps one of these as its included header.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

/**
 * Binding for layout item_drawer_header.
 */
public abstract class ItemDrawerHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final View moreClick;

  /**
   * A constraint Group draws nothing itself; it applies properties such as visibility to the views
   * it references in the layout.
   */
  @NonNull
  public final Group moreGroup;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The TextView and View parameters accept any view of matching type. If the subclass swapped two
   * of these arguments, the code would still compile and would quietly bind the wrong view.
   */
  public ItemDrawerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headerTitle, View moreClick, Group moreGroup, ImageView moreImage, TextView moreText,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
    this.moreClick = moreClick;
    this.moreGroup = moreGroup;
    this.moreImage = moreImage;
    this.moreText = moreText;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDrawerHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_drawer_header, null, false, component);
  }

  @NonNull
  public static ItemDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemDrawerHeaderBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_drawer_header, root, attachToRoot, component);
  }

  public static ItemDrawerHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerHeaderBinding)bind(component, view, R.layout.item_drawer_header);
  }
}
