package ad.listener;

import android.content.Context;

/**
 * Base of AdLoaderProvider, so each loader provider receives a Context here.
 */
public interface AdInitializer {
    void init(Context context);
}
