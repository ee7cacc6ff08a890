/*
 * Gives typed access to the views of the chapter row layout (a divider, a name text and a state
 * image) and offers static factories that inflate item_chapter or attach to a view already
 * inflated from it. The short inflate and bind overloads supply the default binding component and
 * call the deprecated overloads. Those hand the layout resource to the base class, which creates
 * the concrete subclass and resolves each view before the fields are usable.
 */
package app.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;

public abstract class ChapterItemBinding extends ViewDataBinding {

    /**
     * The int after the root is the number of observable local fields handed to the base class.
     * Views must arrive in the order divider, name, state, because each one is stored in the
     * matching final field.
     */
    public ChapterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider
        , android.widget.TextView name
        , android.widget.ImageView state
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = divider;
        this.nameView = name;
        this.stateView = state;
    }

    @NonNull
    public final android.view.View dividerView;
    @NonNull
    public final android.widget.TextView nameView;
    @NonNull
    public final android.widget.ImageView stateView;

    @NonNull
    public static ChapterItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated row is added to root; when false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChapterItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ChapterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chapter, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attach false, the returned root has no parent layout params until
        // a caller adds it somewhere.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_chapter, null, false, component);
    }

    @Deprecated
    public static ChapterItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the resource id passed here selects which binding class the base
        // lookup creates.
        return (ChapterItemBinding)bind(component, view, R.layout.item_chapter);
    }
}
