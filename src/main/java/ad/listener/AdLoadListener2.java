/*
 * Load-start and load-error callback with a shared EMPTY instance that ignores both events.
 */
package ad.listener;

import app.ad.api.AdError2;

public interface AdLoadListener2 {
    void onLoadStart();

    void onLoadError(AdError2 error);

    /**
     * Subclasses EmptyAdLoadListener only to give the shared instance a distinct toString.
     */
    AdLoadListener2 EMPTY = new EmptyAdLoadListener() {
        @Override
        public String toString() {
            return "AdLoadListener_Empty";
        }
    };
    
}
