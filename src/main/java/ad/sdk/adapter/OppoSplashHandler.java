package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ad.item.OppoSplashAdapter;

/**
 * The OPPO SDK draws its splash over the activity itself: nothing to attach here.
 */
public class OppoSplashHandler extends BaseAdHandler {

    public OppoSplashHandler(OppoSplashAdapter item) {
        super(item);
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void showInContainer(ViewGroup container) {
    }
}
