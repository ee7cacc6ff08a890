/*
 * Wraps an item through the base handler but ignores bindView and showInContainer, so nothing is
 * ever drawn or added to a container.
 */
package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ad.item.HuaweiSplashAdapter;

public class EmptyAdView extends BaseAdHandler {

    public EmptyAdView(HuaweiSplashAdapter item) {
        super(item);
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void showInContainer(ViewGroup container) {

    }
}
