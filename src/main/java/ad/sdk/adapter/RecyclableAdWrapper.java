/*
 * Adapts an ExpressAdView to the AppAd interface by forwarding attach, destroy, view and
 * download-confirm calls to it, and always reports the default extras.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.view.View;

import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdExtras;
import ad.listener.AppAd;
import ad.listener.ExpressAdView;

public class RecyclableAdWrapper implements AppAd {
    /**
     * Only recycle sets this, and nothing clears it, so isRecycled stays true afterwards.
     */
    public boolean recycled = false;
    public ExpressAdView adapter;

    public RecyclableAdWrapper(ExpressAdView adapter) {
        this.adapter = adapter;
    }

    @Override
    public void attach(Activity activity) {
        adapter.attach(activity);
    }

    @Override
    public void destroy() {
        adapter.destroy();
    }

    @Override
    public View getView() {
        return adapter.getView();
    }

    @Override
    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    @Override
    public boolean isRecycled() {
        return recycled;
    }

    @Override
    public boolean recycle() {
        if (adapter != null) {
            adapter.recycle();
            // The adapter reference is dropped after it is recycled, so a second recycle call only
            // sets the flag and still returns true.
            adapter = null;
        }
        recycled = true;
        return true;
    }

    @Override
    public void setAdDownloadConfirmListener(AdDownloadConfirmListener adDownloadConfirmListener) {
        // The caller's listener reaches the adapter wrapped in a DownloadConfirmWrapper.
        adapter.onResult(new DownloadConfirmWrapper(adDownloadConfirmListener));
    }
}
