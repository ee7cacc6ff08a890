/*
 * Lifecycle contract for services: a single init call that receives an Android Context.
 */
package ad.service;

import android.content.Context;

public interface ServiceLifecycle {
    void init(Context context);
}
