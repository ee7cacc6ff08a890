package app.device;

/**
 * 异步回调
 */
public abstract class TaskCallback<T> {

    /**
     * 任务开始
     */
    public void onStart() {
    }

    /**
     * 可能会出现的异常请自行处理
     *
     * @return 需要返回的结果
     */
    public abstract T run() throws Exception;

    /**
     * 接收 {@link #run()} 的结果
     */
    public void onSuccess(T result) {

    }

    /**
     * 接收异常
     */
    public void onError(Throwable t) {
    }
}
