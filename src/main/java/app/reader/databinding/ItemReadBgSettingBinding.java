/*
 * Base binding for the read background setting item, holding a background view and a checked icon
 * with no bound variable. The inflate and bind overloads resolve to ViewDataBinding calls on
 * item_read_bg_setting, falling back to the default component.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

public abstract class ItemReadBgSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkedIcon;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bgView;

  public ItemReadBgSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkedIcon, View bgView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stores the views handed in by the subclass constructor, which finds them in its mapped
    // array.
    this.checkedIcon = checkedIcon;
    this.bgView = bgView;
  }

  @NonNull
  public static ItemReadBgSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with a null root and attachToRoot false.
    return inflate( inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemReadBgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component registered with DataBindingUtil, if any.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReadBgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemReadBgSettingBinding>inflateInternal( inflater, R.layout.item_read_bg_setting, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemReadBgSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemReadBgSettingBinding>inflateInternal( inflater, R.layout.item_read_bg_setting, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ItemReadBgSettingBinding bind(@NonNull View view) {
    return bind( view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReadBgSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemReadBgSettingBinding)bind( component, view, R.layout.item_read_bg_setting);
  }
}
