/*
 * Configures a video ad request and manages one loaded ad. The constructor fills the inherited
 * builder with video options and, when a user ID is present, reward parameters. The
 * AdEventListener returned by createView stores the first loaded ad in the ad field, tells a
 * banner listener about the load and shows the ad unless the request only loads data. show and
 * setAdDownloadConfirmListener call methods on ad, so they need a loaded ad first.
 */
package ad.sdk.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.keep.AdController;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import java.util.List;

import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;
import app.sdk.ad.impl.core.platform.listener.callback.AdCallback;
import ad.listener.AdInfo2;
import ad.listener.AdInfoListener;
import ad.listener.AdNoopListener;
import ad.listener.BannerAdWithActivity;
import ad.listener.AdShowable;
import ad.listener.VideoAdListener;

/**
 * Wraps one AdShowable and forwards its events to the listener when that listener is an
 * AdCallback.
 */
public class KsNativeAd2 extends AdAdapter implements AdController {

    public AdShowable ad;

    public KsNativeAd2(AdRequest request, AdNoopListener listener) {
        super(request, listener);
        // Configures the builder inherited from AdAdapter with this request's options.
        configureAd(request, builder);
    }

    /**
     * Stores ad in the given adapter and returns that same ad, so the assignment can be used
     * inside an expression.
     */
    public static AdShowable setAd(KsNativeAd2 ksNativeAd2, AdShowable ad) {
        ksNativeAd2.ad = ad;
        return ad;
    }

    private void configureAd(AdRequest request, AdBuilderWrapper builder) {

        // The mute flag receives the negation of isVolumnOn().
        VideoOptions videoOptions = new VideoOptions.VideoOptionsBuilder()
                .setAutoPlayMuted(!request.isVolumnOn())
                .build();
        builder.setLoader(videoOptions);

        // Reward parameters are attached only for a non-empty user ID; otherwise no request params
        // are set on the builder.
        if (!TextUtils.isEmpty(request.getUserID())) {
            AdRequestParams adRequestParams = new AdRequestParams();
            adRequestParams.setUserId(request.getUserID());
            adRequestParams.setRewardAmount(request.getRewardAmount());
            adRequestParams.setRewardName(request.getRewardName());
            builder.setRequest(adRequestParams);
        }
    }

    @Override
    public AdInfoListener createView() {
        return new AdEventListener();
    }

    @Override
    public AdExtras getAdExtras() {
        return AdExtras.DEFAULT;
    }

    @Override
    public void setAdDownloadConfirmListener(AdDownloadConfirmListener listener) {
        // The confirm listener is wrapped and handed to the current ad, so ad must already be
        // loaded.
        ad.onResult(new DownloadConfirmWrapper(listener));
    }

    @Override
    public boolean show(ViewGroup container) {
        return show();
    }

    @Override
    public boolean show() {

        // Returns true whenever ad.show() returns. show(ViewGroup) ignores its container and ends
        // up here too.
        ad.show();
        return true;
    }

    @Override
    public boolean recycle() {
        // Nothing is released; the call only reports true.
        return true;
    }

    public class AdEventListener implements VideoAdListener {

        @Override
        public void onAdLoaded(List<AdShowable> ads) {
            // Only the first ad is kept. A null or empty list leaves the previous ad in place, and
            // show() below still uses it when there is one.
            if (ads != null && ads.size() > 0)
                ad = ads.get(0);

            // A BannerAdWithActivity listener is told about the load even when the list was empty.
            if (listener instanceof BannerAdWithActivity)
                ((BannerAdWithActivity) listener).onAdLoaded(KsNativeAd2.this);
            // The ad is shown automatically only when the request does not ask for data alone;
            // otherwise the caller has to call show().
            if (ad != null && !KsNativeAd2.this.request.isOnlyLoadAdData())
                show();
        }

        @Override
        public void onAdInfo(AdInfo2 adInfo) {
            if (listener instanceof AdCallback) {
                AdCallback listener = (AdCallback) KsNativeAd2.this.listener;
                // An info event is passed on as an error carrying the info's code and message.
                AdError2 error = new AdError2(adInfo.getCode(), adInfo.getMessage());
                listener.onAdError(error);
            }
        }

        @Override
        public void onAdClicked() {
            if (listener instanceof AdCallback) {
                ((AdCallback) listener).onAdClicked();
            }
        }

        @Override
        public void onAdDismissed() {
            if (listener instanceof AdCallback) {
                ((AdCallback) listener).onAdDismissed();
            }
        }

        @Override
        public void onVideoComplete() {
            if (listener instanceof AdCallback) {
                ((AdCallback) listener).onVideoComplete();
            }
        }

        @Override
        public void onVideoCompleted() {
            if (listener instanceof AdCallback) {
                ((AdCallback) listener).onVideoCompleted();
            }
        }

        @Override
        public void onAdShow() {
            if (listener instanceof AdCallback) {
                ((AdCallback) listener).onAdShow();
            }
        }

        @Override
        public void onAdPlayed() {
            // Applies the same only-load-data check as onAdLoaded before showing.
            if (!KsNativeAd2.this.request.isOnlyLoadAdData()) {
                show();
            }
        }

        @Override
        public void onAdEnd() {
            // The end event reaches the AdCallback as an exposure, not as a dismissal.
            if (listener instanceof AdCallback) {
                ((AdCallback) listener).onAdExposure();
            }
        }
    }

}
