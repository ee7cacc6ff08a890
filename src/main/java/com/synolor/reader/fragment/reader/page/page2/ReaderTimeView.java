/*
 * Shows the current time as text using the pattern "HH:mm". The text is set once when the view is
 * constructed and again on every time-tick broadcast while the view is attached.
 * isTimeReceiverFlag pairs registration in onAttachedToWindow with unregistration in
 * onDetachedFromWindow.
 */
package com.synolor.reader.fragment.reader.page.page2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import common.log.Logger;
import app.device.SearchTextUtils;

public class ReaderTimeView extends AppCompatTextView {

    /**
     * True only while mReceiver is registered, so repeated attach or detach calls do not register
     * it twice or unregister it when absent.
     */
    public boolean isTimeReceiverFlag;

    public ReaderTimeView(Context context) {
        this(context, null);
    }

    public ReaderTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReaderTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ACTION_TIME_TICK arrives only at minute boundaries, so without this call the text would
        // stay empty until the first tick.
        setTime();
    }

    public BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                setTime();
            }
        }
    };

    private void registerTimeReceiver() {
        try {
            try {
                // Returning early prevents a duplicate registration if the view is attached again
                // before being detached.
                if (isTimeReceiverFlag) {
                    return;
                }
                IntentFilter filter = new IntentFilter();
                // ACTION_TIME_TICK is delivered only to receivers registered at runtime, which is
                // why the receiver is registered here rather than declared statically.
                filter.addAction(Intent.ACTION_TIME_TICK);
                getContext().registerReceiver(mReceiver, filter);
                isTimeReceiverFlag = true;
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void unRegisterTimeReceiver() {
        try {
            try {
                // Unregistering an unknown receiver throws, so the call is made only when the flag
                // says it is registered.
                if (isTimeReceiverFlag) {
                    getContext().unregisterReceiver(mReceiver);
                    isTimeReceiverFlag = false;
                }
            } catch (Exception e) {
                Logger.log(e.getMessage());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerTimeReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterTimeReceiver();
    }

    private void setTime() {
        setText(SearchTextUtils.formatTime(System.currentTimeMillis(), "HH:mm"));
    }
}
