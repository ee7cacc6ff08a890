/*
 * Binds the settings dialog's widgets by id into its public fields and routes clicks on the three
 * spacing buttons to spaceClick. The constructor taking only the dialog searches from its window
 * decor view, so the content view must already be set, as onCreate does before ButterKnife.bind.
 * Each lookup is a required one, so a layout missing any id fails at bind time instead of leaving
 * a null field. unbind() reverses this by clearing every bound field and detaching the click
 * listeners, and it cannot run twice.
 */
package com.synolor.reader.fragment.reader.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.synolor.reader.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; it becomes null once unbind() has run, which is how a second unbind is
   * detected.
   */
  public ReadSettingDialog target;

  /**
   * The three spacing views are kept only so unbind() can remove their click listeners.
   */
  public View spaceLowView;

  public View spaceMiddleView;

  public View spaceHeightView;

  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadSettingDialog_ViewBinding(final ReadSettingDialog target, View source) {
    this.target = target;

    View view;
    target.mIvBrightnessMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_minus, "field 'mIvBrightnessMinus'", ImageView.class);
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mIvBrightnessPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_iv_brightness_plus, "field 'mIvBrightnessPlus'", ImageView.class);
    target.mCbBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_brightness_auto, "field 'mCbBrightnessAuto'", CheckBox.class);
    target.mTvFontMinus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_minus, "field 'mTvFontMinus'", TextView.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mTvFontPlus = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font_plus, "field 'mTvFontPlus'", TextView.class);
    target.mCbFontDefault = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_font_default, "field 'mCbFontDefault'", CheckBox.class);
    target.mRgPageMode = Utils.findRequiredViewAsType(source, R.id.read_setting_rg_page_mode, "field 'mRgPageMode'", RadioGroup.class);
    target.mRbCover = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_cover, "field 'mRbCover'", RadioButton.class);
    target.mRbSlide = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_slide, "field 'mRbSlide'", RadioButton.class);
    target.mRbAutoPage = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_auto_page, "field 'mRbAutoPage'", RadioButton.class);
    target.mRbUpDown = Utils.findRequiredViewAsType(source, R.id.read_setting_rb_up_down, "field 'mRbUpDown'", RadioButton.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    // Fetched as a plain View first so one reference serves both the typed field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.space_low, "field 'spaceLow' and method 'spaceClick'");
    target.spaceLow = Utils.castView(view, R.id.space_low, "field 'spaceLow'", ImageButton.class);
    spaceLowView = view;
    // The debouncing listener ignores a repeat click until it re-enables, on top of spaceClick's
    // own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.spaceClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.space_middle, "field 'spaceMiddle' and method 'spaceClick'");
    target.spaceMiddle = Utils.castView(view, R.id.space_middle, "field 'spaceMiddle'", ImageButton.class);
    spaceMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.spaceClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.space_height, "field 'spaceHeight' and method 'spaceClick'");
    target.spaceHeight = Utils.castView(view, R.id.space_height, "field 'spaceHeight'", ImageButton.class);
    spaceHeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.spaceClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadSettingDialog target = this.target;
    // A second unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding reads as unbound from here on.
    this.target = null;

    target.mIvBrightnessMinus = null;
    target.mSbBrightness = null;
    target.mIvBrightnessPlus = null;
    target.mCbBrightnessAuto = null;
    target.mTvFontMinus = null;
    target.mTvFont = null;
    target.mTvFontPlus = null;
    target.mCbFontDefault = null;
    target.mRgPageMode = null;
    target.mRbCover = null;
    target.mRbSlide = null;
    target.mRbAutoPage = null;
    target.mRbUpDown = null;
    target.mRvBg = null;
    target.spaceLow = null;
    target.spaceMiddle = null;
    target.spaceHeight = null;

    // Removing the listeners stops these views from holding the dialog through the anonymous
    // listener classes.
    spaceLowView.setOnClickListener(null);
    spaceLowView = null;
    spaceMiddleView.setOnClickListener(null);
    spaceMiddleView = null;
    spaceHeightView.setOnClickListener(null);
    spaceHeightView = null;
  }
}
