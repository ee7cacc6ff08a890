/*
 * Handler variants: the no-argument and Callback-only constructors bind to the main Looper, while
 * the Looper constructor uses the given looper.
 */
package app.ads.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程 Handler；无参与只带 Callback 的构造都绑定主 Looper。
 */
public class MainHandler extends Handler {

    public MainHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Binds to the given looper, so this variant need not be on the main thread.
     */
    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
