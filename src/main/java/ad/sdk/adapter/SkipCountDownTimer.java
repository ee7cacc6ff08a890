package ad.sdk.adapter;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

/**
 * 跳过倒计时，每次回调时把视图文本更新成“跳过1s”之类的格式
 */
public class SkipCountDownTimer extends CountDownTimer {
    public SkipTimerListener listener;
    public View view;

    public SkipCountDownTimer(View view, SkipTimerListener listener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        // Unlike onTick, this assumes a non-null listener.
        listener.onCountdownFinished();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are truncated: 2500 ms remaining shows "跳过2s". Views that are not a TextView get
        // no text.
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

}
