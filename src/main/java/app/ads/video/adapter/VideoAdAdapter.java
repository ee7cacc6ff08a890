/*
 * Bridges a full-screen video ad from a mediation SDK into the app's AdAdapter contract. The
 * constructor builds request parameters and optional material from the interstitial request and
 * passes them to the configurator. createAdListener returns a callback that stores the first
 * loaded MediaAd in the ad field. It forwards lifecycle events to adData whenever adData
 * implements AdInteractionListener or FullScreenViewProvider. Unless the request asks for a manual
 * show, the load and cache callbacks call show(), which delegates to the stored ad.
 */
package app.ads.video.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import app.ad.api.AdData2;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;
import app.ad.api.AdInterstitialRequest;
import app.ad.video.fullscreen.AdInteractionListener;
import app.ad.video.fullscreen.FullScreenViewProvider;
import app.ads.sdk.core.bridge.AdConfigurator;
import app.ads.sdk.core.bridge.adapter.AdAdapter;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdErrorInfo;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdHandle;
import com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen.AdCallbackAdapter;
import com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen.AdMaterial;
import com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen.MediaAd;
import com.adsdk.mediation.core.platform.vendor.api.ad.base.request.AdRequestParams;

import java.util.List;

public class VideoAdAdapter extends AdAdapter {

    /**
     * Holds the first ad delivered by onAdLoaded, and both getAd() and show() read it, so it stays
     * null until a non-empty list arrives.
     */
    public MediaAd ad;

    public VideoAdAdapter(AdInterstitialRequest request, AdData2 adData2) {
        super(request, adData2);
        // The configurator is inherited from AdAdapter, which is why this runs after the super
        // call.
        configureRequest(request, configurator);
    }

    /**
     * The ad unit id is always set, while material is attached only when the request carries a
     * material id, with its width and height copied alongside.
     */
    private void configureRequest(AdInterstitialRequest request, AdConfigurator configurator) {
        AdRequestParams requestParams = new AdRequestParams.Builder()
                .setAdUnitId(request.getAdUnitId()).build();
        configurator.setRequestParams(requestParams);
        // TextUtils.isEmpty treats both null and an empty string as empty, so either one skips the
        // material.
        if (!TextUtils.isEmpty(request.getMaterialId())) {
            AdMaterial material = new AdMaterial();
            material.setId(request.getMaterialId());
            material.setWidth(request.getMaterialWidth());
            material.setHeight(request.getMaterialHeight());
            configurator.setMaterial(material);
        }
    }

    @Override
    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    @Override
    public AdHandle getAd() {
        return ad;
    }

    @Override
    public AdCallback createAdListener() {
        return new AdCallbackAdapter() {
            @Override
            public void onAdExposure() {
                // Each forwarding callback checks the type of adData at call time, so an adData
                // that does not implement the listener silently drops the event.
                if (adData instanceof AdInteractionListener) {
                    ((AdInteractionListener) adData).onAdExposure();
                }
            }

            @Override
            public void onAdError(AdErrorInfo errorInfo) {
                if (adData instanceof AdInteractionListener) {
                    ((AdInteractionListener) adData).onAdError(new AdError2(errorInfo.getCode(), errorInfo.getMessage()));
                }
            }

            @Override
            public void onAdCached() {
                // Shows right away unless the request asks for a manual show
                if (!adRequest.isManualShow()) {
                    VideoAdAdapter.this.show();
                }
            }

            @Override
            public void onAdSkipped() {
                if (adData instanceof AdInteractionListener) {
                    ((AdInteractionListener) adData).onAdSkipped();
                }
            }

            @Override
            public void onAdClicked() {
                if (adData instanceof AdInteractionListener) {
                    ((AdInteractionListener) adData).onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                if (adData instanceof AdInteractionListener) {
                    ((AdInteractionListener) adData).onAdDismissed();
                }
            }

            @Override
            public void onAdLoaded(List<MediaAd> list) {
                // Only the first element is kept, and a null or empty list leaves any ad already
                // held unchanged.
                if (list != null && list.size() > 0){
                    ad = list.get(0);
                }
                // onAdReady fires even when this load delivered no ad.
                if (adData instanceof FullScreenViewProvider) {
                    ((FullScreenViewProvider) adData).onAdReady(VideoAdAdapter.this);
                }
                // This follows the auto-show rule of onAdCached, but only once an ad is held, so
                // either callback can start the show.
                if (!adRequest.isManualShow() && ad != null) {
                    VideoAdAdapter.this.show();
                }
            }

            @Override
            public void onAdShow() {
                if (adData instanceof AdInteractionListener) {
                    ((AdInteractionListener) adData).onAdShow();
                }
            }

            @Override
            public void onVideoComplete() {
                if (adData instanceof AdInteractionListener) {
                    ((AdInteractionListener) adData).onVideoComplete();
                }
            }
        };
    }

    @Override
    public boolean recycle() {
        // Reports success without releasing anything held by this adapter.
        return true;
    }

    @Override
    public boolean show() {
        // Delegates to the held MediaAd and returns true without checking the outcome of the show.
        ad.show();
        return true;
    }

    @Override
    public boolean show(ViewGroup viewGroup) {
        // The container is ignored, so a full-screen ad shows the same way as with show().
        return show();
    }
}
