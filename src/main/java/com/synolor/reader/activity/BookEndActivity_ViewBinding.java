/*
 * Binds and unbinds the night mode view of a BookEndActivity, looking it up by id in the
 * activity's decor view or in a given root view.
 */
package com.synolor.reader.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.reader.R;

public class BookEndActivity_ViewBinding implements Unbinder {
    public BookEndActivity target;

    @UiThread
    public BookEndActivity_ViewBinding(BookEndActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookEndActivity_ViewBinding(BookEndActivity target, View source) {
        this.target = target;

        // findRequiredView throws when the id is missing and names the field in the message.
        target.mNightModeView = Utils.findRequiredView(source, R.id.night_mode, "field \'mNightModeView\'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BookEndActivity target = this.target;
        // A second unbind throws, since target is cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNightModeView = null;
    }
}
