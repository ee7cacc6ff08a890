/*
 * Bottom-anchored settings panel for the reader view: it snapshots stored reading preferences into
 * its fields, fills the widgets from them, then wires listeners that write each change both to
 * ReaderSettings and to the live ReaderView. Brightness, page mode and background changes apply at
 * once. Font size and line spacing go through ReaderLayoutConfig and reload the current page
 * without moving the reading position. Setup runs once in onCreate, in an order the listeners
 * depend on. show() re-syncs the page-mode radio on every show. release() drops the context and
 * reader view and cancels any pending delayed reload.
 */
package com.synolor.reader.fragment.reader.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synolor.reader.R;
import com.synolor.reader.fragment.reader.page.PageStyle;
import com.synolor.reader.util.AppUtil;

import app.reader.fragment.reader.ReaderConstants;
import app.reader.txt.layout.ReaderLayoutConfig;
import app.reader.menu.BgSettingAdapter;
import app.prefs.ReaderSettings;
import app.device.ToastUtil;
import app.device.RxUtil;
import app.device.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 阅读界面的设置界面.
 */
public class ReadSettingDialog extends Dialog {
    public Context context;
    /**
     * Target for every live change; release() nulls it, after which the delayed reload and the
     * spacing and font paths skip their reader calls.
     */
    public ReaderView readerView;
    /**
     * Page mode code kept in sync with the radio group: 1 slide, 2 cover (also the fallback), 3
     * the auto-page button, 4 up-down.
     */
    public int pageMode;
    public PageStyle pageStyle;
    public boolean brightnessAuto;
    public int brightness;
    public int fontSize;
    public boolean fontDefault;
    /**
     * Current spacing constant; updateSpaceButtons highlights whichever of the three buttons
     * equals it, so a stored value matching none leaves all three unhighlighted.
     */
    public int spaceType; // 间距模式

    /**
     * Created in setupBgList during onCreate and null before that.
     */
    public BgSettingAdapter bgAdapter;
    public boolean fastFlipEnabled = false;  // false=禁用快速翻页，true=启用快速翻页
    /**
     * Handle of the pending delayed reload, replaced on each reloadReader call and cancelled by
     * release().
     */
    public Disposable disposable;

    @BindView(R.id.read_setting_iv_brightness_minus)
    public ImageView mIvBrightnessMinus;
    @BindView(R.id.read_setting_sb_brightness)
    public SeekBar mSbBrightness;
    @BindView(R.id.read_setting_iv_brightness_plus)
    public ImageView mIvBrightnessPlus;
    @BindView(R.id.read_setting_cb_brightness_auto)
    public CheckBox mCbBrightnessAuto;

    @BindView(R.id.read_setting_tv_font_minus)
    public TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font)
    public TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_plus)
    public TextView mTvFontPlus;
    @BindView(R.id.read_setting_cb_font_default)
    public CheckBox mCbFontDefault;

    @BindView(R.id.read_setting_rg_page_mode)
    public RadioGroup mRgPageMode;
    @BindView(R.id.read_setting_rb_cover)
    public RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_slide)
    public RadioButton mRbSlide;
    @BindView(R.id.read_setting_rb_auto_page)
    public RadioButton mRbAutoPage;
    @BindView(R.id.read_setting_rb_up_down)
    public RadioButton mRbUpDown;

    @BindView(R.id.read_setting_rv_bg)
    public RecyclerView mRvBg;

    @BindView(R.id.space_low)
    public ImageButton spaceLow;
    @BindView(R.id.space_middle)
    public ImageButton spaceMiddle;
    @BindView(R.id.space_height)
    public ImageButton spaceHeight;

    public ReadSettingDialog(Context context, @NonNull ReaderView readerView) {
        // requireNonNull makes a null context fail here rather than deeper inside Dialog.
        super(Objects.requireNonNull(context), R.style.ReadSettingDialog);
        this.context = context;
        this.readerView = readerView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reader_setting);
        ButterKnife.bind(this);

        configureWindow();
        loadSettings();
        // initViewState runs before setListeners so its setChecked and setProgress calls fire no
        // listener and write nothing back to settings; it also builds bgAdapter, which
        // setListeners needs.
        initViewState();
        setListeners();
        // Relies on loadSettings having already set spaceType.
        updateSpaceButtons();
        setCanceledOnTouchOutside(true);
    }

    /**
     * 释放资源，避免内存泄漏
     */
    public void release() {
        // Nulling readerView also makes a reload callback that is already under way return early.
        this.context = null;
        this.readerView = null;
        RxUtil.dispose(this.disposable);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so the radio buttons are bound before
        // updatePageModeChecked touches them; later shows re-sync the radio to pageMode.
        super.show();
        updatePageModeChecked();
    }

    /**
     * 设置文字间距
     */
    @OnClick({R.id.space_low, R.id.space_middle, R.id.space_height})
    public void spaceClick(View view) {
        // -1 stays for an unknown id, and the <= 0 check below rejects it.
        int textSpace = -1;
        switch (view.getId()) {
            case R.id.space_low:
                textSpace = ReaderConstants.MARGIN_SMALL;
                break;
            case R.id.space_middle:
                textSpace = ReaderConstants.MARGIN_MEDIUM;
                break;
            case R.id.space_height:
                textSpace = ReaderConstants.MARGIN_LARGE;
                break;
        }

        // Also returns when the chosen spacing is already stored, so re-tapping the highlighted
        // button does nothing.
        if (textSpace <= 0 || textSpace == ReaderSettings.getTextSpace()) {
            return;
        }

        // The preference and the button highlight update even when the guard below skips the
        // layout change.
        ReaderSettings.setTextSpace(textSpace);
        this.spaceType = textSpace;
        updateSpaceButtons();

        // The fast-click guard gates only the layout reload; with no reader view there is nothing
        // to reload.
        if (AppUtil.isFastClickOfShortTime() || readerView == null) {
            return;
        }
        // The same spacing constant feeds both the content height and the line spacing.
        ReaderLayoutConfig.getInstance().setContentHeight(textSpace);
        ReaderLayoutConfig.getInstance().setLineSpacing(textSpace);
        reloadReader();
    }

    /**
     * 开启自动翻页，不支持时给出提示；返回 true 表示未处理
     */
    private boolean startAutoPage() {
        if (!AppUtil.isFastClickOfShortTime()) {
            ReaderView view = readerView;
            if (view != null) {
                if (fastFlipEnabled) {
                    view.setAutoPage(true);
                } else {
                    ToastUtil.showText("\u4e0d\u652f\u6301\u5feb\u901f\u7ffb\u9875");
                }
                dismiss();
                return false;
            }
        }
        return true;
    }

    private void reloadReader() {
        // Cancels a reload still waiting, so a burst of spacing changes within 200 ms yields one
        // reload after the last change.
        RxUtil.dispose(disposable);
        // 排版改变，延时重新加载当前界面
        Observable.timer(200L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Storing the handle lets the next reloadReader call or release() cancel
                        // this timer.
                        ReadSettingDialog.this.disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // release() may have run during the 200 ms delay.
                        if (readerView == null) return;
                        // 不修改进度，只让当前界面重新加载
                        readerView.setTxtReaderClearOldData(true);
                        readerView.reloadForConfigChange();
                    }

                });
    }

    private Drawable loadDrawable(int drawRes) {
        return ContextCompat.getDrawable(getContext(), drawRes);
    }

    private void setListeners() {
        // 亮度减：关闭自动调节，降低亮度
        mIvBrightnessMinus.setOnClickListener(v -> {
            // Unchecking auto fires its listener, which applies the seek bar's current value
            // before the stepped value below overrides it; e.g. progress 5 with auto on applies 5,
            // then applies and stores 4.
            if (mCbBrightnessAuto.isChecked()) {
                mCbBrightnessAuto.setChecked(false);
            }
            int curBrightness = mSbBrightness.getProgress() ;
            // Stops at 0, the seek bar's lower bound.
            if (curBrightness - 1 < 0) {
                return;
            }
            mSbBrightness.setProgress(curBrightness - 1);
            readerView.setBrightness(curBrightness - 1);
            ReaderSettings.setBrightness(curBrightness - 1);
        });

        // 亮度加：关闭自动调节，升高亮度
        mIvBrightnessPlus.setOnClickListener(v -> {
            if (mCbBrightnessAuto.isChecked()) {
                mCbBrightnessAuto.setChecked(false);
            }

            int curBrightness = mSbBrightness.getProgress() ;
            // Stops at the seek bar's maximum.
            if (curBrightness + 1 > mSbBrightness.getMax()) {
                return;
            }
            mSbBrightness.setProgress(curBrightness + 1);
            readerView.setBrightness(curBrightness + 1);
            ReaderSettings.setBrightness(curBrightness + 1);
        });

        // 亮度设置
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Dragging counts as a manual choice, so auto brightness is switched off first.
                if (mCbBrightnessAuto.isChecked()) {
                    mCbBrightnessAuto.setChecked(false);
                }
                // 设置进度
                readerView.setBrightness(progress);
                // 存到配置中
                ReaderSettings.setBrightness(progress);
            }
        });

        // 亮度自动跟随系统
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {

            // 获取系统亮度
            if (isChecked) {
                // Checking applies the current system brightness but leaves the seek bar and the
                // stored manual level untouched, so unchecking restores the manual level from the
                // seek bar.
                int curScreenBrightness = readerView.getScreenBrightness();
                readerView.setBrightness(curScreenBrightness);
            } else {
                readerView.setBrightness(mSbBrightness.getProgress());
            }
            // 存到配置中
            ReaderSettings.setBrightnessAuto(isChecked);
        });

        // 字号减
        mTvFontMinus.setOnClickListener(v -> {
            // 关闭字体默认
            if (mCbFontDefault.isChecked()) {
                mCbFontDefault.setChecked(false);
            }
            // The displayed text holds the current size; setFontSize rewrites it only when it
            // accepts the change, so clicks dropped by the fast-click guard do not accumulate.
            int fontSize = Integer.parseInt(mTvFont.getText().toString()) ;

            // The lowest size this button reaches is 0.
            if (fontSize - 1 < 0) {
                return;
            }
            setFontSize(fontSize - 1);
        });

        mTvFontPlus.setOnClickListener(v -> {
            // 关闭字体默认
            if (mCbFontDefault.isChecked()) {
                mCbFontDefault.setChecked(false);
            }
            int fontSize = Integer.parseInt(mTvFont.getText().toString()) ;
            setFontSize(fontSize + 1);
        });

        mCbFontDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only checking acts, resetting the size to 22; unchecking, including from the minus
            // and plus buttons, changes nothing.
            if (isChecked) {
                setFontSize(22);
            }
        });

        // 翻页效果
        mRgPageMode.setOnCheckedChangeListener((group, checkedId) -> {
            // Maps each radio id to a page mode code; updatePageModeChecked performs the inverse
            // mapping.
            switch (checkedId) {
                case R.id.read_setting_rb_cover:
                    pageMode = 2;
                    break;
                case R.id.read_setting_rb_slide:
                    pageMode = 1;
                    break;
                case R.id.read_setting_rb_auto_page:
                    pageMode = 3;
                    break;
                case R.id.read_setting_rb_up_down:
                    pageMode = 4;
                    break;
                default:
                    pageMode = 2;
                    break;
            }

            // Stored first, then applied to the live reader.
            ReaderSettings.setTxtPageMode(pageMode);
            readerView.setTxtReaderPageMode(pageMode);
        });

        // 背景设置
        bgAdapter.setItemClickListener((view, position) -> {
            // The adapter position indexes PageStyle.values(), so the colour list in setupBgList
            // must stay in the enum's order.
            PageStyle pageStyle = PageStyle.values()[position];
            ReaderSettings.setPageStyle(pageStyle);
            // 更改txt阅读配置的页面样式
            ReaderLayoutConfig.getInstance().setPageStyle(pageStyle);
            // Choosing a background turns night mode off.
            ReaderSettings.setNightMode(false);

            // 更改页面样式，背景文字颜色都变了
            readerView.setReaderColorStyle(pageStyle);
            // Marks the tapped style in the adapter; notifyDataSetChanged then redraws every item
            // so the list shows the new selection.
            bgAdapter.applyStyle(PageStyle.values()[position]);

            bgAdapter.notifyDataSetChanged();

        });
    }

    /**
     * These fields are what initViewState fills the widgets from.
     */
    private void loadSettings() {
        // 初始化
        this.brightnessAuto = ReaderSettings.isBrightnessAuto();
        this.brightness = ReaderSettings.getBrightness();
        this.fontSize = ReaderSettings.getTextSize();
        this.fontDefault = ReaderSettings.isTextDefault();
        this.spaceType = ReaderSettings.getTextSpace();
        this.pageMode = ReaderSettings.getTxtPageMode();
        this.pageStyle = ReaderSettings.getPageStyle();
    }

    @SuppressLint("SwitchIntDef")
    private void updatePageModeChecked() {
        // Mode 2 and any unknown code select the cover button, matching the listener's default.
        switch (pageMode) {
            case 1:
                mRbSlide.setChecked(true);
                break;
            case 3:
                mRbAutoPage.setChecked(true);
                break;
            case 4:
                mRbUpDown.setChecked(true);
                break;
            case 2:
            default:
                mRbCover.setChecked(true);
                break;
        }
    }

    private void updateSpaceButtons() {
        spaceLow.setBackgroundResource(ReaderConstants.MARGIN_SMALL == this.spaceType ? R.drawable.read_btn_setting_checked : R.drawable.read_btn_setting_normal);
        spaceMiddle.setBackgroundResource(ReaderConstants.MARGIN_MEDIUM == this.spaceType ? R.drawable.read_btn_setting_checked: R.drawable.read_btn_setting_normal);
        spaceHeight.setBackgroundResource(ReaderConstants.MARGIN_LARGE == this.spaceType ? R.drawable.read_btn_setting_checked : R.drawable.read_btn_setting_normal);
    }

    private void initViewState() {
        // 低版本系统显示另一种翻页模式文字
        mRbAutoPage.setText(AppUtil.isLowOs() ?
                        R.string.read_set_page_mode_auto_page_low_os :
                        R.string.read_set_page_mode_simulation);

        // 进度条显示
        mSbBrightness.setProgress(brightness);
        mTvFont.setText(String.valueOf(fontSize));
        mCbBrightnessAuto.setChecked(brightnessAuto);
        mCbFontDefault.setChecked(fontDefault);
        updatePageModeChecked();
        setupBgList();
    }

    private void setFontSize(int fontSize) {
        // Both the fast-click guard and a released reader leave the displayed size unchanged.
        if (AppUtil.isFastClickOfShortTime() || readerView == null) {
            return;
        }
        mTvFont.setText(String.valueOf(fontSize));

        // Unlike spacing, a size change is applied and reloaded at once, without the 200 ms delay.
        ReaderLayoutConfig.getInstance().setTextSize2(fontSize);

        // 字号改变，整个文本的内容需要重新加载，此处会重新加载当前界面
        // 不修改进度，只让当前界面重新加载
        readerView.setTxtReaderClearOldData(true);
        readerView.reloadForConfigChange();
    }

    private void setupBgList() {
        // 页面样式
        Integer[] bgIcons = {
                R.color.nb_read_bg_1,
                R.color.nb_read_bg_2,
                R.color.nb_read_bg_3,
                R.color.nb_read_bg_4,
                R.color.nb_read_bg_5,
        };

        bgAdapter = new BgSettingAdapter();

        // Five columns for the five colours keep them on one row.
        mRvBg.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRvBg.setAdapter(bgAdapter);

        bgAdapter.replaceItems(Arrays.asList(bgIcons));
        // Highlights the stored style.
        bgAdapter.applyStyle(pageStyle);
        bgAdapter.notifyDataSetChanged();
    }

    private void configureWindow() {
        Window window = getWindow();
        // Layout changes are skipped when the dialog has no window.
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        // Full-width panel pinned to the bottom, as tall as its content.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

}
