package ad.sdk.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

import app.ad.item.TencentSplashAdapter;

/**
 * Shows a Tencent splash ad that was fetched without being shown (fetchAdOnly) in the container
 * the item is given; the SDK draws and counts down the ad itself.
 */
public class TencentSplashHandler extends BaseAdHandler {

    public TencentSplashAdapter adapter;

    public TencentSplashHandler(TencentSplashAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    @Override
    public void bindView(View view) {

    }

    @Override
    public void showInContainer(ViewGroup container) {
        // With no container or no fetched ad nothing is shown.
        SplashAD splashAd = adapter.getSplashAd();
        if (container == null || splashAd == null) {
            return;
        }
        splashAd.showAd(container);
    }
}
