/*
 * Injects LoginFragment's views from its inflated layout and connects the four clickable ones to
 * its onClick, and unbind undoes all of this. The constructor looks up each id, casts the view to
 * the field's type and assigns it to the fragment. The clickable views are also kept here so their
 * listeners can be removed later. unbind may run only once per binding, and after it every bound
 * field on the fragment is null.
 */
package com.synolor.reader.fragment.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.roundview.RoundTextView;
import com.synolor.reader.R;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  public View tvGetVerifView;

  public View loginView;

  public View agentView;

  public View privacyView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Butterknife's required lookups throw when the id is missing or the view has the wrong type.
    // The description string names the field and method in that error.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'etPhone'", EditText.class);
    target.etVerif = Utils.findRequiredViewAsType(source, R.id.verif, "field 'etVerif'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_get_verif, "field 'tvGetVerif' and method 'onClick'");
    target.tvGetVerif = Utils.castView(view, R.id.tv_get_verif, "field 'tvGetVerif'", TextView.class);
    tvGetVerifView = view;
    // Butterknife's debouncing listener ignores further clicks until its re-enable runs on the
    // main thread. Each of the four views forwards to the same onClick, which dispatches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onClick'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", RoundTextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agent, "field 'mAgent' and method 'onClick'");
    target.mAgent = Utils.castView(view, R.id.tv_agent, "field 'mAgent'", TextView.class);
    agentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'mPrivacy' and method 'onClick'");
    target.mPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'mPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.checkboxAgreement = Utils.findRequiredViewAsType(source, R.id.checkbox_agreement, "field 'checkboxAgreement'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etVerif = null;
    // After this, countdown callbacks that touch tvGetVerif hit a null field, and the fragment's
    // try blocks catch and log that.
    target.tvGetVerif = null;
    target.mLogin = null;
    target.mAgent = null;
    target.mPrivacy = null;
    target.checkboxAgreement = null;

    // Clearing the listeners detaches the anonymous listeners, which hold the fragment, from views
    // that may outlive it.
    tvGetVerifView.setOnClickListener(null);
    tvGetVerifView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    agentView.setOnClickListener(null);
    agentView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
