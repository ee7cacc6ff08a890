/*
 * Adds a Context-taking init step to the ServiceLifecycle contract.
 */
package ad.listener;

import android.content.Context;

public interface AdInitializer extends ad.service.ServiceLifecycle {
    void init(Context context);
}
