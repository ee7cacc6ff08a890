package ad.sdk.adapter;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down and forwards every tick and the finish to the listener.
 */
public class SkipCountdownTimer extends CountDownTimer {

    public CountdownListener listener;
    public TextView skipText;

    public SkipCountdownTimer(CountdownListener listener, long mills, long intervalMills) {
        super(mills, intervalMills);
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        listener.onFinished();
    }

    /**
     * Label shows whole seconds, truncated: 2999 ms reads as 2. skipText may stay null, and then
     * only the listener is told.
     */
    @Override
    public void onTick(long millisUntilFinished) {
        listener.onTick2(millisUntilFinished);
        if(skipText!=null){
            skipText.setText("跳过("+millisUntilFinished/1000+ ")");
        }
    }

    public interface CountdownListener {
        void onFinished();

        void onTick2(long millays);
    }
}
