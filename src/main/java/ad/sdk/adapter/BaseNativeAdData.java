/*
 * Abstract base for NativeAdData implementations that supplies defaults: attach does nothing,
 * extras are AdExtras.DEFAULT, the data source is 0 and createView returns null, so subclasses
 * override only what they need.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.view.View;

import com.ralvolin.video.sdk.ad.keep.NativeAdData;

import app.ad.api.AdExtras;
import app.sdk.ad.impl.core.platform.channel.bind.AdRequestDispatcher;
import ad.listener.NativeAdListener2;

public abstract class BaseNativeAdData implements NativeAdData {
    @Override
    public void attach(Activity activity) {

    }

    @Override
    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    @Override
    public int getDataSource() {
        return 0;
    }

    public View createView(AdRequestDispatcher bindParameters, NativeAdListener2 adDataListener) {
        return null;
    }
}
