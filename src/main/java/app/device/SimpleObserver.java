package app.device;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import common.log.Logger;

/**
 * Observer with empty callbacks; subclasses override only what they need. Errors that are not
 * handled are logged.
 */
public class SimpleObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("SimpleObserver error:" + e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
