/*
 * Counts down on a TextView from the moment it is built. Each tick shows the remaining time as
 * HH:MM:SS and disables the view; when the countdown finishes, the view is enabled again and shows
 * the given text. The constructor starts the timer itself, and millisInFuture tracks the latest
 * remaining time.
 */
package app.device;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTextTimer extends CountDownTimer {

    public TextView textView;
    public String text;

    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public CountDownTextTimer(long millisInFuture, long countDownInterval, TextView textView, String text) {
        super(millisInFuture, countDownInterval);
        // Seeds the remaining time so the field is valid before the first tick arrives.
        this.millisInFuture = millisInFuture;
        // With a null TextView the text is never stored, and the tick and finish callbacks change
        // nothing on screen.
        if (textView != null) {
            this.textView = textView;
            textView.setText(formatTime(millisInFuture));
            this.text = text;
        }
        // start() runs last, so the initial HH:MM:SS text is already set when ticking begins.
        start();
    }

    /**
     * Splits milliseconds into hours, minutes and seconds by integer division. For example,
     * 3,725,000 ms gives 1 hour with 125,000 ms left, then 2 minutes with 5,000 ms left, then 5
     * seconds, so the result is "01:02:05". Fractions of a second are dropped, so 999 ms shows as
     * "00:00:00".
     */
    public String formatTime(long time){
        int hours = (int) (time/(1000*60*60));
        long l = time-hours*(1000*60*60);

        int minutes = (int) (l/(1000*60));
        l = l-minutes*1000*60;
        int second = (int) (l/(1000));

        if(second>=60){
            second = second%60;
            minutes += second/60;
        }

        if(minutes>=60){
            minutes = minutes%60;
            hours += minutes/60;
        }

        StringBuilder sb = new StringBuilder();
        String hourStr = String.valueOf(hours);
        String minuteStr = String.valueOf(minutes);
        String secondStr = String.valueOf(second);
        // Each part is padded to two digits only when it is below 10; hours are not capped, so 100
        // hours prints as "100".
        if(hours<10)
            hourStr = "0"+hourStr;
        if(minutes<10)
            minuteStr = "0"+minuteStr;
        if(second<10)
            secondStr = "0"+secondStr;

        sb.append(hourStr).append(":").append(minuteStr).append(":").append(secondStr);
        return sb.toString();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Keeps the field equal to the time left, so callers can read the current remaining time.
        millisInFuture = millisUntilFinished;
        if (textView != null) {
            textView.setEnabled(false);
            textView.setText(formatTime(millisUntilFinished));
        }
    }

    @Override
    public void onFinish() {
        // Restores the enabled state and the text supplied at construction.
        if (textView != null) {
            textView.setEnabled(true);
            textView.setText(text);
        }
    }

    public long millisInFuture;
}
