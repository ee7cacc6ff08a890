/*
 * Exposes the cover image, score text, title text and root ConstraintLayout of the
 * item_drawer_gongge layout as final typed fields, so calling code can fill them without
 * findViewById lookups. The static inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view already inflated from it.
 * Each overload lacking a component argument supplies DataBindingUtil.getDefaultComponent() and
 * delegates to the deprecated form that takes one.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synolor.reader.R;

/**
 * Binding for layout item_drawer_gongge.
 */
public abstract class ItemDrawerGonggeBinding extends ViewDataBinding {
  @NonNull
  public final SimpleDraweeView coverImage;

  @NonNull
  public final TextView scoreView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The subclass passes the views in this parameter order, which is not the order of their slots
   * in its bindings array. Any change here must be mirrored in its super call.
   */
  public ItemDrawerGonggeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView coverImage, TextView scoreView, TextView titleView,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.scoreView = scoreView;
    this.titleView = titleView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemDrawerGonggeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerGonggeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ItemDrawerGonggeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_drawer_gongge, null, false, component);
  }

  @NonNull
  public static ItemDrawerGonggeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDrawerGonggeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflater adds the new view to root; with false, root only
    // supplies layout params.
    return (ItemDrawerGonggeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_drawer_gongge, root, attachToRoot, component);
  }

  public static ItemDrawerGonggeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerGonggeBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemDrawerGonggeBinding)bind(component, view, R.layout.item_drawer_gongge);
  }
}
