// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager):
// its full-screen (reward) video event adapter, the video's events handed to the app's
// FullScreenAdListener.
package ads.mediation.sdk.platform.core.event.video;

import com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen.AdCallbackAdapter;
import com.adsdk.mediation.core.platform.vendor.api.ad.base.fullscreen.MediaAd;

import java.util.List;

import app.ad.api.AdError2;
import app.ad.api.AdInterstitialRequest;
import app.ad.video.fullscreen.FullScreenAdListener;
import app.ads.sdk.core.bridge.adapter.AdAdapter;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdCallback;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdErrorInfo;
import app.ads.sdk.core.channel.vendor.api.ad.client.AdHandle;

/**
 * Keeps the first ad of a load and shows it at once unless the request asks for a manual show.
 * Each overridden event reaches the FullScreenAdListener, with video completion passed on as
 * onAdComplete.
 */
public class VideoFullScreenAdapter extends AdAdapter {

    private MediaAd ad;

    public VideoFullScreenAdapter(AdInterstitialRequest request, FullScreenAdListener listener) {
        super(request, listener);
    }

    @Override
    public AdHandle getAd() {
        return ad;
    }

    @Override
    public AdCallback createAdListener() {
        final FullScreenAdListener listener = (FullScreenAdListener) adData;
        return new AdCallbackAdapter() {
            @Override
            public void onAdLoaded(List<MediaAd> ads) {
                ad = ads.get(0);
                if (!adRequest.isManualShow()) {
                    show();
                }
            }

            @Override
            public void onAdError(AdErrorInfo error) {
                listener.onAdError(new AdError2(error.getCode(), error.getMessage()));
            }

            @Override
            public void onAdShow() {
                listener.onAdShow();
            }

            @Override
            public void onAdExposure() {
                listener.onAdExposure();
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                listener.onAdComplete();
            }

            @Override
            public void onAdDismissed() {
                listener.onAdDismissed();
            }
        };
    }
}
