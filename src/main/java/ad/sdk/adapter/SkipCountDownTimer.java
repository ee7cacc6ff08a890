/*
 * Countdown timer with two modes, chosen by the constructor: a view with a SkipTimerListener, or a
 * CountdownListener. onTick and onFinish check countdownListener first. When it is set, only it
 * and the optional skipText label receive updates; otherwise the view text and the
 * SkipTimerListener do.
 */
package ad.sdk.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 跳过倒计时，每次回调时把视图文本更新成“跳过1s”之类的格式
 * Counts down and forwards every tick and the finish to the listener.
 */
public class SkipCountDownTimer extends CountDownTimer {
    public SkipTimerListener listener;
    public View view;

    public CountdownListener countdownListener;
    /**
     * Assigned from outside after construction and read only in CountdownListener mode.
     */
    public TextView skipText;

    public SkipCountDownTimer(View view, SkipTimerListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.listener = listener;
    }

    public SkipCountDownTimer(CountdownListener listener, long mills, long intervalMills) {
        super(mills, intervalMills);
        this.countdownListener = listener;
    }

    @Override
    public void onFinish() {
        if (countdownListener != null) {
            countdownListener.onFinished();
            return;
        }
        // In view mode, onFinish calls listener without a null check, so the listener passed to
        // the view constructor must be non-null by the time the timer finishes.
        listener.onCountdownFinished();
    }

    /**
     * With a CountdownListener the label shows whole seconds, truncated: 2999 ms reads as 2.
     * skipText may stay null, and then only the listener is told.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        if (countdownListener != null) {
            countdownListener.onTick(millisUntilFinished);
            if(skipText!=null){
                skipText.setText("跳过("+millisUntilFinished/1000+ ")");
            }
            return;
        }
        // In view mode, 4500 ms left reads as 跳过4s; a view that is not a TextView is left
        // unchanged, but the listener is still told.
        if (view instanceof TextView) {
            ((TextView) view).setText("跳过" + millisUntilFinished / 1000 + "s");
        }

        if (listener != null) {
            listener.onCountdownTick(millisUntilFinished);
        }
    }

    public interface SkipTimerListener {
        void onCountdownFinished();

        void onCountdownTick(long remain);
    }

    public interface CountdownListener {
        void onFinished();

        void onTick(long millisUntilFinished);
    }

}
