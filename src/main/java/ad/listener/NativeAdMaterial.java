/*
 * Ad material that says whether it is an app ad and binds to a View with clickable views and a
 * click listener.
 */
package ad.listener;

import android.view.View;

import java.util.List;

public interface NativeAdMaterial extends AdMaterial {
    boolean isAppAd();

    View bindView(View v, List<View> clickableViews, NativeAdClickListener listener);
}
