/*
 * Single-method callback through which ad events arrive as AdEvent objects.
 */
package ad.listener;

import ad.sdk.adapter.AdEvent;

public interface AdEventHandler {
    void onEvent(AdEvent event);
}
