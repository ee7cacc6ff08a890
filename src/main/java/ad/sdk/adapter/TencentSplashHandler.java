package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import app.ad.item.TencentSplashAdapter;

/**
 * Shows a fetched Tencent splash in the container; the SDK reports its events to the item.
 */
public class TencentSplashHandler extends BaseAdHandler {

    public TencentSplashHandler(TencentSplashAdapter item) {
        super(item);
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void showInContainer(ViewGroup container) {
        TencentSplashAdapter adapter = (TencentSplashAdapter) item;
        if (container != null && adapter.getSplashAd() != null) {
            adapter.getSplashAd().showAd(container);
        }
    }
}
