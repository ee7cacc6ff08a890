// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package com.adsdk.mediation.core.platform.vendor.api.ad.base.request;

public class AdRequestParams {
    private String adUnitId;

    public String getAdUnitId() {
        return adUnitId;
    }

    public static class Builder {
        private final AdRequestParams params = new AdRequestParams();

        public Builder setAdUnitId(String adUnitId) {
            params.adUnitId = adUnitId;
            return this;
        }

        public AdRequestParams build() {
            return params;
        }
    }
}
