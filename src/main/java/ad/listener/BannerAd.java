/*
 * Banner handle with attach-to-container, load and show operations.
 */
package ad.listener;

import android.view.ViewGroup;

public interface BannerAd extends AdLifecycleCallback {
    void attachView(ViewGroup container);

    void load();

    void show();
}
