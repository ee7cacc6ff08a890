/*
 * Bottom panel for auto page turning: the user steps a speed level bounded by minSpeed and
 * maxSpeed, or asks to leave auto-paging, and the real work happens when the dialog closes. The
 * level is loaded from ReaderSettings on creation and on every show; the buttons only change the
 * level and set flags. onDismiss fires for any close, including back or an outside touch. It
 * either ends auto-paging or looks the level up in a properties table, stores the level and mapped
 * speed, and restarts auto-paging if the level changed or resumes it otherwise.
 */
package com.synolor.reader.fragment.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.flyco.roundview.RoundTextView;
import com.synolor.reader.R;

import app.prefs.ReaderSettings;
import app.device.PropertiesUtil;

import java.util.Objects;
import java.util.Properties;

/**
 * 设置自动速度
 */
public class ReaderAutoPageDialog extends Dialog implements DialogInterface.OnDismissListener {
    public Context context;

    @BindView(R.id.auto_speed_height)
    public RoundTextView autoSpeedHeight;
    @BindView(R.id.auto_speed_low)
    public RoundTextView autoSpeedLow;
    @BindView(R.id.auto_speed_text)
    public TextView autoSpeedText;

    @BindView(R.id.exit_auto_btn)
    public RoundTextView exitAutoBtn;

    public int speed;
    /**
     * Maps a level, as a decimal string key, to its speed value as a string.
     */
    public Properties speedMap; // 自动阅读速度

    public static final byte maxSpeed = 20;
    public static final byte minSpeed = 1;
    public static byte initialSpeed = 9;
    public static byte speedLimit = 17;
    /**
     * Set by the exit button and consumed by onDismiss, which resets it.
     */
    public boolean exitRequested = false;
    /**
     * True once the level changes; on dismiss it decides between restarting and resuming.
     */
    public boolean speedChanged = false;

    public ReaderView readerView;

    public ReaderAutoPageDialog(Context context, @NonNull ReaderView readerView) {
        super(Objects.requireNonNull(context), R.style.ReadSettingDialog);
        this.context = context;
        this.readerView = readerView;
        this.speedMap = PropertiesUtil.getProperties();
    }

    /**
     * 释放资源，避免内存泄漏
     */
    public void release() {
        // After this, onDismiss returns at once and the exit button skips its reader call.
        this.readerView = null;
    }

    private void configureWindow() {
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reader_auto_page);
        ButterKnife.bind(this);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        configureWindow();
        setOnDismissListener(this);
        loadSpeed();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            if (readerView == null) return;

            readerView.hideSysBar();
            if (exitRequested) {
                readerView.exitAutoPage();
                exitRequested = false;
                speedChanged = false;
                return;
            }
            // 开始自动阅读
            if (null != speedMap) {
                // Keyed by the level as text, e.g. level 9 looks up key "9"; a missing or empty
                // entry returns without storing or resuming.
                String _speed = (String) speedMap.get(String.valueOf(speed));
                LogUtils.i("AutoPage===============" + _speed);
                if (TextUtils.isEmpty(_speed)) return;

                ReaderSettings.setAutoSpeedLevel(speed);
                // A non-numeric entry throws here and lands in the catch, after the level has
                // already been stored.
                ReaderSettings.setAutoSpeed(Integer.parseInt(_speed));
                if (speedChanged) {
                    speedChanged = false;
                    // A new level restarts auto-paging; an untouched level resumes it.
                    readerView.startAutoPage();
                } else {
                    readerView.resumeAutoPage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调整自动阅读速度或退出自动阅读
     */
    @OnClick({R.id.auto_speed_low, R.id.auto_speed_height, R.id.exit_auto_btn})
    public void setAutoSpeed(View view) {
        switch (view.getId()) {
            case R.id.auto_speed_low:
                changeSpeed(false);
                break;
            case R.id.auto_speed_height:
                changeSpeed(true);
                break;
            case R.id.exit_auto_btn:
                // 退出自动阅读，原位一动不动
                exitRequested = true;
                if (null != readerView) {
                    // Auto-paging stops at once, and onDismiss then calls exitAutoPage because
                    // exitRequested is set.
                    readerView.setAutoPage(false);
                }
                dismiss();
                break;
        }
    }

    /**
     * 改变速度
     *
     * @param isPlus true 加速，false 减速
     */
    private void changeSpeed(boolean isPlus) {
        // Equality checks stop stepping past the bounds; e.g. at 20, plus does nothing and
        // speedChanged keeps its value.
        if (isPlus && speed == maxSpeed) return;
        if (!isPlus && speed == minSpeed) return;

        if (isPlus) {
            speed++;
        } else {
            speed--;
        }
        speedChanged = true;
        autoSpeedText.setText(String.valueOf(speed));
    }

    private void loadSpeed() {
        try {
            // speed is assigned before setText, so if the text view is not yet bound, the caught
            // exception still leaves the level loaded.
            this.speed = ReaderSettings.getAutoSpeedLevel();
            autoSpeedText.setText(String.valueOf(this.speed));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Runs before super.show(), so on the first show the views are unbound and only speed gets
        // set; onCreate's own call then fills in the text.
        loadSpeed();
        super.show();
    }
}
