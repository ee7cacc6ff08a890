// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.bridge;

import com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen.AdMaterial;
import com.adsdk.mediation.core.platform.vendor.api.ad.base.request.AdRequestParams;

import app.ad.api.AdInterstitialRequest;
import app.ad.api.VideoSettings;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.NativeAdConfig;

/** What an adapter's build() hands to AdSdkManager.dispatch: the request, its options and the callback. */
public class AdConfigurator {
    public AdInterstitialRequest request;
    public AdCallback callback;
    public String adType;
    public NativeAdConfig nativeConfig;
    public VideoSettings interstitialOptions;
    public AdRequestParams requestParams;
    public AdMaterial material;

    /** The ad unit to load: the request params' when set, else the request's. */
    public String getAdUnitId() {
        return requestParams != null ? requestParams.getAdUnitId() : request.getAdUnitId();
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setNativeConfig(NativeAdConfig nativeConfig) {
        this.nativeConfig = nativeConfig;
    }

    public void setInterstitialOptions(VideoSettings options) {
        this.interstitialOptions = options;
    }

    public void setRequestParams(AdRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setMaterial(AdMaterial material) {
        this.material = material;
    }
}
