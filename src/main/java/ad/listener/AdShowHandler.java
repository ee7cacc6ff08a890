/*
 * Shows an ad into a container view for an Activity and returns a boolean result.
 */
package ad.listener;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdShowHandler {
    boolean showAd(Activity activity, ViewGroup container);
}
