/*
 * Ad handler that passes the adapter to BaseAdHandler and makes view binding and container display
 * do nothing.
 */
package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ad.item.OppoSplashAdapter;

public class EmptyAdHandler extends BaseAdHandler {
    public EmptyAdHandler(OppoSplashAdapter adItem) {
        super(adItem);
    }

    @Override
    public void bindView(View adView) {

    }


    @Override
    public void showInContainer(ViewGroup container) {

    }

}
