/*
 * Express ad handle that exposes its View and supports Activity attachment, recycling with a
 * boolean result, and destroy.
 */
package ad.listener;

import android.app.Activity;
import android.view.View;

public interface ExpressAdView extends AdLifecycleCallback {
    View getView();

    void attach(Activity activity);

    boolean recycle();

    void destroy();
}
