/*
 * Loads ads through the SDK's AdRequest, choosing a splash or a feed request from
 * adContext.position, and reports each outcome to the listener in the AdContext. In the feed path,
 * onAdResult(null) fires first. Then either the first ad is stored in nativeData and onAdLoad
 * fires, or an error is reported. In the splash path, onAdPrepare fires once the request starts.
 * Later the controller is stored and onAdResult fires, followed by expose, click and close
 * callbacks. splashRequest holds the live splash request until releaseSplashRequest recycles it.
 */
package app.ad;

import com.ralvolin.video.sdk.ad.keep.AdController;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;
import com.ralvolin.video.sdk.ad.keep.NativeAdData;
import com.ralvolin.video.sdk.ad.keep.SplashAdExtListener;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.util.AppUtil;

import app.device.ScreenUtil;
import common.log.Logger;
import app.reader.util.DensityUtil;

import java.util.List;

public class ReaderAdLoader extends BaseAdLoader {

    public static ReaderAdLoader instance;

    /**
     * Creates the instance lazily on the first call without locking; later calls return the same
     * object.
     */
    public static ReaderAdLoader getInstance() {
        if (instance == null) {
            instance = new ReaderAdLoader();
        }
        return instance;
    }

    /**
     * Both are in pixels; the bottom ad height is converted from the dp value in AppUtil.
     */
    public float bottomAdHeight, statusBarHeight;

    /**
     * Reads ReaderApp.getInstance(), so the application must exist before the first getInstance
     * call.
     */
    public ReaderAdLoader() {
        bottomAdHeight = DensityUtil.dp2px(ReaderApp.getInstance(), AppUtil.getReaderBottomAdHeight());
        statusBarHeight = ScreenUtil.getStatusBarHeight(ReaderApp.getInstance());
    }

    /**
     * Kept so releaseSplashRequest can recycle it after the splash screen is done.
     */
    public AdRequest splashRequest;

    @Override
    public void destroy() {

    }

    /**
     * Requests exactly one ad. A template value of 2 adds video playback settings from
     * buildSettings. The listener is read once, at call time.
     */
    private void loadFeedAd(AdContext adContext) {
        AdEventListener eventListener = adContext.listener;
        AdRequest.Builder builder = new AdRequest.Builder(adContext.activity);
        builder.setCodeId(adContext.adPosId).setAdRequestCount(1);
        //针对视频广告的播放配置
        if (2 == adContext.temple) {
            builder.setVideoSettings(buildSettings());
        }
        //加载feedList广告
        builder.build().loadFeedListNativeAd(new FeedListNativeAdListener() {
            @Override
            public void onAdLoaded(List<NativeAdData> nativeAdData) {
                // Fires on every load callback before the data is checked, so the listener learns
                // that loading finished even when an error follows.
                if (eventListener != null) {
                    eventListener.onAdResult(adContext, null);
                }

                // An empty list or a null first item is reported as ERROR_CODE_NEG_9997 with an
                // empty message.
                if (nativeAdData == null || nativeAdData.isEmpty()) {
                    reportError(adContext, AdConstants.AdErrors.ERROR_CODE_NEG_9997, "");
                    return;
                }
                NativeAdData adData = nativeAdData.get(0);
                if (adData == null) {
                    reportError(adContext, AdConstants.AdErrors.ERROR_CODE_NEG_9997, "");
                    return;
                }
                if (eventListener != null) {
                    // nativeData is set before onAdLoad so the listener can read the ad from the
                    // context.
                    adContext.nativeData = adData;
                    eventListener.onAdLoad(adContext);
                }
            }

            @Override
            public void onAdError(app.ad.api.AdError2 error) {
                if (eventListener != null) {
                    eventListener.onAdResult(adContext, null);
                }
            }

        });
    }

    /**
     * Uses TIMEOUT_MS from the base class.
     */
    private void loadSplashAd(AdContext adContext) {
        AdEventListener eventListener = adContext.listener;
        splashRequest = new AdRequest.Builder(adContext.activity)
                .setCodeId(adContext.adPosId)
                .setTimeoutMs(TIMEOUT_MS)
                .build();
        splashRequest.loadSplashAd(new SplashAdExtListener() {

            @Override
            public void onAdLoaded(AdController adController) {
                Logger.info("JHAdFactory==========productSplashAd===========onAdLoaded");
                // A null controller counts as no ad and is reported with the errNoAd message.
                if (adController == null) {
                    reportError(adContext, AdConstants.AdErrors.ERROR_CODE_NEG_9997, AdConstants.AdErrors.errNoAd);
                    return;
                }
                if (eventListener != null) {
                    // The controller is stored before onAdResult, so the listener can use it to
                    // show the splash.
                    adContext.controller = adController;
                    eventListener.onAdResult(adContext, null);
                }
            }

            @Override
            public void onAdExposure() {
                Logger.info("JHAdFactory==========productSplashAd===========onAdExposure");
                if (eventListener != null) {
                    adContext.shown = false;
                    eventListener.onAdExpose(adContext);
                }
            }

            // Only logs; exposure is signalled through onAdExposure instead.
            @Override
            public void onAdShow() {
                Logger.info("JHAdFactory==========productSplashAd===========onAdExposure");
            }

            @Override
            public void onAdSkip() {
                Logger.info("JHAdFactory==========productSplashAd===========onAdSkip");
            }

            @Override
            public void onAdClicked() {
                Logger.info("JHAdFactory==========productSplashAd===========onAdClicked");
                if (eventListener != null) {
                    eventListener.onAdClick(adContext);
                }
            }

            @Override
            public void onAdDismissed() {
                Logger.info("JHAdFactory==========productSplashAd===========onAdDismissed");
                if (eventListener != null) {
                    eventListener.onAdClose(adContext);
                }
            }

            @Override
            public void onAdError(app.ad.api.AdError2 error) {
                Logger.info("JHAdFactory==========productSplashAd===========onAdError error=" + error.toString());
                if (eventListener != null) {
                    // A failed load is reported with a result, so the splash keeps its timer to Home.
                    reportError(adContext, error.getCode(), error.getMessage());
                }
            }
        }, true);
        // Runs right after loadSplashAd returns, whatever the outcome of the load.
        if (eventListener != null) {
            eventListener.onAdPrepare(adContext);
        }
    }

    @Override
    public void loadAd(AdContext adContext) {
        if (adContext == null) {
            return;
        }
        AdSdkInitializer.getInstance().init();
        String position = adContext.position;
        if ("launch".equals(position)) {
            loadSplashAd(adContext);
            Logger.debug("JHAdFactory======================productSplashAd");
        } else if ("reader_banner".equals(position)
                || "reader_zhangwei".equals(position)
                || "reader_chaye".equals(position)
                || "book_shelf_item".equals(position)) {
            loadFeedAd(adContext);
        }

    }


    /**
     * Setting the field to null makes repeated calls no-ops.
     */
    public void releaseSplashRequest() {
        if (splashRequest != null) {
            splashRequest.recycle();
            splashRequest = null;
        }
    }
}
