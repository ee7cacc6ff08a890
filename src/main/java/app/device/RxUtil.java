package app.device;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 异步任务工具
 */
public class RxUtil {

    /**
     * Carries the result of {@link TaskCallback#run()}, which may be null (RxJava does not
     * allow null items).
     */
    private static class Result<T> {
        final T value;

        Result(T value) {
            this.value = value;
        }
    }

    /**
     * 取消订阅；null 或已取消的不处理
     */
    public static void dispose(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * 执行异步任务。onStart runs at once on the calling thread, run() on an IO thread, and
     * onSuccess or onError on the main thread. Disposing the result drops the callbacks that have
     * not run yet.
     */
    public static <T> Disposable execute(final TaskCallback<T> callback) {
        callback.onStart();
        return Observable.fromCallable(() -> new Result<>(callback.run()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> callback.onSuccess(result.value), callback::onError);
    }

    /**
     * Same as {@link #execute(TaskCallback)}.
     */
    public static <T> Disposable runAsync(TaskCallback<T> callback) {
        return execute(callback);
    }
}
