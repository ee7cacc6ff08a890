/*
 * Wraps the search flow item layout, exposing its single MyTagFlowLayout through a final field.
 * Static factories inflate item_search_flow or bind an existing view. The short overloads pass the
 * default binding component to the deprecated ones, which delegate to the base class with the
 * layout resource.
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
import com.synolor.reader.widget.MyTagFlowLayout;

public abstract class SearchFlowItemBinding extends ViewDataBinding {

    /**
     * The only view parameter is the tag flow layout, stored unchanged in the field below.
     */
    public SearchFlowItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MyTagFlowLayout tagFlowLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagFlowLayout = tagFlowLayout;
    }

    @NonNull
    public final MyTagFlowLayout tagFlowLayout;

    @NonNull
    public static SearchFlowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchFlowItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static SearchFlowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SearchFlowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_flow, parent, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static SearchFlowItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attach false, so the caller attaches the returned view.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_flow, null, false, component);
    }

    @Deprecated
    public static SearchFlowItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the resource id makes the base lookup create this binding type.
        return (SearchFlowItemBinding)bind(component, view, R.layout.item_search_flow);
    }
}
