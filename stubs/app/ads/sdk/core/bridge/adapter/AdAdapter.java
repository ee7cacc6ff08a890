// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.bridge.adapter;

import android.view.ViewGroup;

import app.ad.api.AdContent;
import app.ad.api.AdData2;
import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdExtras;
import app.ad.api.AdInterstitialRequest;
import app.ads.sdk.core.bridge.AdConfigurator;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdHandle;

/**
 * Base of an ad kind's adapter: holds the app's request and listener (adData) and the configurator;
 * build() puts the kind's callback on the configurator for AdSdkManager.dispatch.
 */
public abstract class AdAdapter implements AdContent {
    public final AdInterstitialRequest adRequest;
    public final AdData2 adData;
    public final AdConfigurator configurator = new AdConfigurator();

    public AdAdapter(AdInterstitialRequest request, AdData2 adData) {
        this.adRequest = request;
        this.adData = adData;
        configurator.request = request;
    }

    public abstract AdCallback createAdListener();

    public AdConfigurator build() {
        configurator.callback = createAdListener();
        return configurator;
    }

    /** The loaded ad; null until loaded, and for kinds that hand their ads to the caller. */
    public AdHandle getAd() {
        return null;
    }

    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    public boolean recycle() {
        return true;
    }

    public boolean show() {
        if (getAd() == null) {
            return false;
        }
        getAd().show();
        return true;
    }

    @Override
    public boolean show(ViewGroup container) {
        return show();
    }

    /** The plain ads the stand-in serves download nothing, so there is nothing to confirm. */
    @Override
    public void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) {
    }
}
