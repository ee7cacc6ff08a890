/*
 * Drives automatic page turning: start runs an animator that slides the indicator image from the
 * top to the bottom of the content area over the configured number of seconds, and when it
 * finishes the reader advances one page. The class listens to its own animator, showing the
 * indicator on start and hiding it on cancel. toggle and pause follow the bottom dialog state.
 * reset cancels the animation and drops the ReaderView, after which start and toggle do nothing.
 */
package app.reader.menu;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.synolor.reader.R;
import com.synolor.reader.fragment.reader.view.ReaderView;

import app.prefs.ReaderSettings;
import app.reader.txt.layout.ReaderLayoutConfig;
import common.log.Logger;

// 自动滚动动画的处理
public class AutoPageAnimator implements Animator.AnimatorListener {
    //自动阅读画面
    public final ImageView indicator;
    // 指示器沿 translationY 方向移动的动画
    public ObjectAnimator animator;
    public ReaderView readerView;

    public AutoPageAnimator(ReaderView readerView) {
        this.readerView = readerView;
        this.indicator = readerView.findViewById(R.id.auto_indicator);
    }

    //阅读器是否正在显示底部弹出框
    private boolean isDialogShowing() {
        if (readerView == null) {
            return false;
        }
        return readerView.bottomDialogShow();
    }

    //停止动画
    private void cancelAnimator() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise turn the page; as a result onAnimationCancel does not run here
            // either.
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    //移除动画并将引用置空
    public void reset() {
        cancelAnimator();
        // Hidden explicitly because the listener-free cancel above leaves visibility unchanged.
        indicator.setVisibility(View.GONE);
        readerView = null;
    }

    //暂停自动阅读
    public void pause() {
        if (null != animator) {
            animator.pause();
        }
    }

    //有弹出框时暂停，否则继续或开始自动阅读
    public void toggle() {
        if (readerView == null) {
            return;
        }
        if (isDialogShowing()) {
            pause();
        } else {
            if (animator != null) {
                animator.resume();
            } else if (readerView.isAutoPage()) {
                start();
            }
        }
    }

    // 自动阅读开始
    public void start() {
        if (readerView == null) {
            return;
        }
        //当前在自动阅读且都没有显示弹出框
        if (readerView.isAutoPage() && !isDialogShowing()) {
            int maxHeight = ReaderLayoutConfig.getInstance().getContentHeight();
            // Any previous animator is dropped first so only one drives the indicator.
            cancelAnimator();
            Logger.debug("ReaderAutoView==============" + ReaderSettings.getAutoSpeed() * 1000);
            // Runs once from 0 to the content height at linear speed; an auto speed of 10 gives a
            // duration of 10000 ms.
            animator = ObjectAnimator.ofFloat(indicator, "translationY", 0, maxHeight)
                    .setDuration(ReaderSettings.getAutoSpeed() * 1000);
            animator.setRepeatMode(ObjectAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(this);
            animator.start();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        indicator.setImageResource(ReaderSettings.isNightMode() ? R.drawable.reader_auto_img_night : R.drawable.reader_auto_img);
        indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (readerView != null && readerView.getTxtReader() != null) {
            readerView.getTxtReader().slideToNext();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        indicator.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
