/*
 * Splash handle that attaches to a container ViewGroup and can be shown.
 */
package ad.listener;

import android.view.ViewGroup;

public interface SplashAd2 extends AdLifecycleCallback {
    void show();

    void attachTo(ViewGroup container);
}
