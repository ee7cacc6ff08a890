// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen;

/** A material asked for by id and size. */
public class AdMaterial {
    public String id;
    public int width;
    public int height;

    public void setId(String id) {
        this.id = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
