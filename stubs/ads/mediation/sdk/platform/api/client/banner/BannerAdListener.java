// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package ads.mediation.sdk.platform.api.client.banner;

import java.util.List;

import ad.banner.BannerAd;
import app.ad.api.AdListener2;

/** The app's listener of a banner load: the ads handed over, then each ad's events. */
public interface BannerAdListener extends AdListener2 {
    void onAdLoaded(List<BannerAd> ads);

    void onAdExposure(BannerAd ad);

    void onAdClicked(BannerAd ad);

    void onAdDismissed(BannerAd ad);
}
