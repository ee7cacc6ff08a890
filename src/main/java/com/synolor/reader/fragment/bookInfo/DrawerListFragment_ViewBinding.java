/*
 * Binds DrawerListFragment's toolbar title, back icon and search icon, sending clicks on the back
 * icon to doBack and on the search icon to doSearch through debouncing listeners. The constructor
 * stores the views on the fragment and keeps the two clickable ones here. unbind nulls the
 * fragment's fields and removes both listeners, and may run only once.
 */
package com.synolor.reader.fragment.bookInfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.reader.R;

public class DrawerListFragment_ViewBinding implements Unbinder {
    public DrawerListFragment target;

    public View toolbarLeftView;

    public View toolbarRightView;

    @UiThread
    public DrawerListFragment_ViewBinding(DrawerListFragment target, View view) {
        this.target = target;

        // A missing or wrongly typed view throws IllegalStateException naming the field, so the
        // fragment never runs with a null toolbar view.
        target.toolbarTitle = Utils.findRequiredViewAsType(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        View toolbarLeftIv = Utils.findRequiredView(view, R.id.toolbar_left_iv, "field 'toolbarLeftIv' and method 'doBack'");
        target.toolbarLeftIv = Utils.castView(toolbarLeftIv, R.id.toolbar_left_iv, "field 'toolbarLeftIv'", ImageView.class);
        this.toolbarLeftView = toolbarLeftIv;
        toolbarLeftIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doBack();
            }
        });
        View toolbarRightIv = Utils.findRequiredView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv' and method 'doSearch'");
        target.toolbarRightIv = Utils.castView(toolbarRightIv, R.id.toolbar_right_iv, "field 'toolbarRightIv'", ImageView.class);
        this.toolbarRightView = toolbarRightIv;
        // DebouncingOnClickListener suppresses rapid repeat taps before they reach doSearch.
        toolbarRightIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.doSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DrawerListFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbarTitle = null;
        target.toolbarLeftIv = null;
        target.toolbarRightIv = null;

        // Listeners are cleared so the views stop referencing the fragment after unbinding.
        this.toolbarLeftView.setOnClickListener(null);
        this.toolbarLeftView = null;
        this.toolbarRightView.setOnClickListener(null);
        this.toolbarRightView = null;
    }
}
