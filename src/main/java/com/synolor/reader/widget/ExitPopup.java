/*
 * An exit confirmation popup with an ad container. The exit button starts disabled and is enabled
 * two seconds after each show by an Rx timer. Dismissing cancels that timer, disables the button
 * again and empties the ad container, so each showing starts from the same state. Button taps
 * report to an optional ExitListener and then dismiss the popup.
 */
package com.synolor.reader.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;

import app.device.RxUtil;
import app.device.SimpleObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ExitPopup extends CenterPopupView {
    public TextView mExit;
    public ViewGroup mAdContainer;
    public TextView mExitNo;
    public ImageView ivPopBg;
    public TextView tvWishYou;
    public TextView tvWishTitle;
    public TextView title;
    public Activity mActivity;

    public ExitPopup(@NonNull Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_exit;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ivPopBg = findViewById(R.id.iv_pop_bg);
        tvWishYou = findViewById(R.id.tv_wish_you);
        tvWishTitle = findViewById(R.id.tv_wish_title);
        title = findViewById(R.id.title);
        mAdContainer = findViewById(R.id.ad_container);
        mExit = findViewById(R.id.exit);
        // Stays disabled until the timer in onShow fires two seconds later.
        mExit.setEnabled(false);
        mExit.setOnClickListener(view -> {
            if (mExitListener != null) {
                mExitListener.onExit();
            }
            dismiss();
        });
        mExitNo = findViewById(R.id.exit_no);
        mExitNo.setOnClickListener(view -> {
            if (mExitListener != null) {
                // Only this button calls the listener's onDismiss. Other ways of closing the popup
                // do not notify it.
                mExitListener.onDismiss();
            }
            dismiss();
        });

        ivPopBg.setVisibility(View.GONE);
        tvWishYou.setVisibility(View.GONE);
        tvWishTitle.setVisibility(View.GONE);
        title.setVisibility(View.VISIBLE);
        // The text is loaded from the application's resources rather than the popup's context.
        mExitNo.setText(ReaderApp.getInstance().getResources().getString(R.string.exit_no));
    }

    public Disposable showDisposable;
    @Override
    public void onShow() {
        // Disposing any earlier timer first keeps repeated shows from leaving several timers
        // running.
        RxUtil.dispose(showDisposable);
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe(new SimpleObserver<Long>() {
                    @Override
                    public void onSubscribe( Disposable d) {
                        super.onSubscribe(d);
                        // Stored so that onDismiss and the next onShow can cancel this timer.
                        showDisposable = d;
                    }

                    @Override
                    public void onNext( Long aLong) {
                        if (mExit != null) {
                            mExit.setEnabled(true);
                        }
                    }
                });
    }

    @Override
    public void onDismiss() {
        // Cancelling here means a popup closed within two seconds never enables the button late.
        RxUtil.dispose(showDisposable);
        if (mExit != null) {
            mExit.setEnabled(false);
        }
        if (mAdContainer != null) {
            // Removes views placed in the ad container so the next show starts empty.
            mAdContainer.removeAllViews();
        }
    }

    public ExitListener mExitListener;

    public void setExitListener(ExitListener listener) {
        mExitListener = listener;
    }

    public interface ExitListener {
        void onExit();

        void onDismiss();
    }
}
