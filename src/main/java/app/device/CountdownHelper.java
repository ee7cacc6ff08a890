/*
 * Wraps one Android CountDownTimer as a shared countdown. start builds and starts a timer unless
 * one already exists, and forwards each tick and the finish to the listener set through
 * setListener. The timer field also serves as the running flag and is cleared on finish or cancel.
 * release stops the timer, drops the listener list and clears the singleton, so the next
 * getInstance call builds a new helper. addListener and removeListener keep a separate list that
 * is created lazily.
 */
package app.device;

import android.os.CountDownTimer;

import java.util.ArrayList;

/**
 * 计时器
 */
public class CountdownHelper {

    /**
     * Created lazily and set back to null when it is emptied or cleared, so it can be null at any
     * time.
     */
    public ArrayList<TickListener> listeners = new ArrayList<>();

    public TickListener listener;

    public long duration;

    public long elapsed;

    public long interval;

    public CountDownTimer timer;

    public volatile static CountdownHelper mInstance = null;

    public static CountdownHelper getInstance() {
        if (null == mInstance) {
            synchronized (CountdownHelper.class) {
                if (null == mInstance) {
                    mInstance = new CountdownHelper();
                }
            }
        }
        return mInstance;
    }

    public void start(long duration, long interval) {
        if (timer != null) {
            // A call while a timer exists is ignored even if the arguments differ, so cancel first
            // to restart. Both values are milliseconds, as CountDownTimer takes them.
            return;
        }

        // Ticks go only to the single listener, not the listeners list. Finishing reports 0
        // through the same onTick.
        timer = new CountDownTimer(duration, interval) {
            @Override
            public void onTick(long l) {
                if (listener != null) {
                    listener.onTick(l);
                }
            }

            @Override
            public void onFinish() {
                // Clearing before notifying makes isRunning false inside the final callback, so
                // start can be called from there.
                timer = null;
                if (listener != null) {
                    listener.onTick(0);
                }
            }
        };

        timer.start();
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        clearListeners();
        if (null != mInstance) {
            // Only the static reference is cleared; callers that kept this object still hold its
            // listener field.
            mInstance = null;
        }
    }

    public void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isRunning() {
        return timer != null;
    }

    public void clearListeners() {
        if (this.listeners != null) {
            this.listeners.clear();
            this.listeners = null;
        }
    }

    public void removeListener(CountdownHelper.TickListener listener) {
        if (this.listeners == null) {
            return;
        }

        this.listeners.remove(listener);

        // An emptied list becomes null, and addListener creates a new one on the next add.
        if (this.listeners.size() == 0) {
            this.listeners = null;
        }
    }

    public void addListener(CountdownHelper.TickListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(listener);
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /**
     * 计时监听
     */
    public interface TickListener {
        void onTick(long millisUntilFinished);
    }
}
