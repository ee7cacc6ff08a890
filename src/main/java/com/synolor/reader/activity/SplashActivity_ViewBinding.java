/*
 * Binds the splash screen's app-info group and ad container from a root view, by default the
 * window's decor view, using required lookups that throw if either id is missing. unbind clears
 * both fields on the activity and detaches the target, so a second call throws.
 */
package com.synolor.reader.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.synolor.reader.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form searches the whole window for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.groupAppInfo = Utils.findRequiredViewAsType(source, R.id.group_app_info, "field 'groupAppInfo'", Group.class);
    target.adContainer = Utils.findRequiredViewAsType(source, R.id.ad_splash, "field 'adContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.groupAppInfo = null;
    target.adContainer = null;
  }
}
