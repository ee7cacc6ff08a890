// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen;

import app.ads.sdk.core.channel.vendor.api.ad.client.AdHandle;

/** A loaded full-screen video ad. */
public interface MediaAd extends AdHandle {
}
