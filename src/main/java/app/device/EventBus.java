/*
 * A process-wide publish/subscribe bus built on a serialized PublishRelay. post pushes any object,
 * and toObservable yields only items of the requested type. Subscribers receive only events posted
 * after they subscribe.
 */
package app.device;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

/**
 * 事件总线（内部使用）
 */
public class EventBus {

    public volatile static EventBus mInstance = null;

    /**
     * toSerialized lets several threads call post at once while subscribers still get items one at
     * a time.
     */
    public final Relay<Object> bus = PublishRelay.create().toSerialized();

    public static EventBus getInstance() {
        if (mInstance == null) {
            synchronized (EventBus.class) {
                if (mInstance == null) {
                    mInstance = SingletonHolder.getInstance();
                }
            }
        }
        return mInstance;
    }

    /**
     * 发布事件
     */
    public void post(Object action) {
        bus.accept(action);
    }

    /**
     * 订阅事件
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return bus.ofType(eventType);
    }

    public static class SingletonHolder {

        public static final EventBus INSTANCE = new EventBus();

        public static EventBus getInstance() {
            return INSTANCE;
        }
    }

    public EventBus() {
    }
}
