/*
 * Implements AdLoaderProvider for each ad type. Feed and splash loads go to the engine's static
 * AdLoader with an inline AdListener2. Its onResult hands the item to the caller's listener, then
 * closes a report pair: startReport sends action 1001 under a fresh UUID before the load, and
 * reportResult sends 1002 on success or 1003 with an error string shaped code_message. Express,
 * banner, full-screen, interstitial and reward loads are instead wrapped in a per-type object
 * whose controller is run by the AdContextProvider singleton, and this class sends no report
 * events for them.
 */
package ad.sdk.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.api.AdError2;
import app.ad.item.AdItem;
import app.ad.item.ErrorAdItem;
import app.ads.manager.DeviceUtils2;
import ad.gdt.adapter.AdLoader.AdListener2;
import ad.gdt.adapter.AdListenerUtils;
import ad.listener.AdErrorListener;
import ad.listener.AdLoaderProvider;
import ad.listener.BannerAdListener;
import app.sdk.ad.impl.core.platform.listener.callback.AdCallback;
import ad.listener.FullScreenVideoListener;
import ad.listener.InterstitialAdListener;
import ad.listener.ExpressAdLoadListener;
import ad.report.AdReportEvent;
import ad.service.BaseAdService;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;
import com.ralvolin.video.sdk.ad.keep.SplashAdExtListener;
import com.ralvolin.video.sdk.ad.keep.SplashAdListener;
import feed.ad.wrapper.FeedAdLoader;

import java.util.List;

public class AdLoader extends BaseAdService implements AdLoaderProvider {
    public AdLoader() {
        super(AdLoaderProvider.class);
    }

    /**
     * Returns the generated id even when sending the event throws, so the load goes ahead with it.
     */
    private String startReport(AdRequest adRequest) {
        final String request = DeviceUtils2.generateUuid();
        try {
            new AdReportEvent()
                    .putAdAction("1001")
                    .putAeid(request)
                    .putAdPos(adRequest.getCodeId())
                    .reportNow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * The event is built from the item itself, and error is null on success. Any failure while
     * reporting is printed and swallowed, so it never reaches the load callback.
     */
    private void reportResult(AdItem adItem, boolean isSuccess, String error) {
        try {
            new AdReportEvent(adItem)
                    .putAdAction(isSuccess ? "1002" : "1003")
                    .putEcode(error)
                    .reportNow();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadFeedAd(final AdRequest adRequest, final FeedListNativeAdListener feedListAdListener) {
        final String reportId = startReport(adRequest);
        // Passes the activity and container from the request, a start time and the report id from
        // startReport.
        app.sdk.ads.core.engine.loader.AdLoader.loadAdById(adRequest.getActivity(), adRequest.getAdContainer(),
                new AdListener2() {
                    @Override
                    public void onResult(boolean isSuccess, AdItem data, int[] delay) {
                        String error = null;
                        try {
                            // Success alone is not enough: the item must be a FeedAdLoader, which
                            // then loads the actual feed ads into the caller's listener.
                            if (isSuccess && data instanceof FeedAdLoader) {
                                data.setAdListener(feedListAdListener);
                                FeedAdLoader feedAdLoader = (FeedAdLoader) data;
                                feedAdLoader.loadAds(adRequest, feedListAdListener);
                            } else if (data instanceof ErrorAdItem) {
                                error = ((ErrorAdItem) data).getErrorCode() + "_" + ((ErrorAdItem) data).getErrorMsg();
                                feedListAdListener.onAdError(new AdError2(((ErrorAdItem) data).getErrorCode(), ((ErrorAdItem) data).getErrorMsg()));
                            } else {
                                error = "2_wrong ad type";
                                feedListAdListener.onAdError(new AdError2(2, "wrong ad type"));
                            }
                        } catch (Throwable e) {
                            // Keeps an error already set in the try, so the listener is not told
                            // twice.
                            error = reportLoadFail(error, feedListAdListener);
                        }
                        // This runs even if the branches above threw. In that case the result is
                        // reported as a failure.
                        notifyResult(AdLoader.this, data, isSuccess && error == null, error);
                    }

                    // The remaining callbacks forward to AdListenerUtils with this listener;
                    // onAdReady does nothing.
                    @Override
                    public void onStart() {
                        AdListenerUtils.onNoop(this);
                    }

                    @Override
                    public void onProgress(long delay) {
                        AdListenerUtils.onDelay(this, delay);
                    }

                    @Override
                    public void onAdReady(AdItem ad) {
                    }

                    @Override
                    public void onEvent(String msg, boolean skip) {
                        AdListenerUtils.onSkipEvent(this, msg, skip);
                    }

                    @Override
                    public void onAdsLoaded(List<AdItem> ad) {
                        AdListenerUtils.onAdsList(this, ad);
                    }

                    @Override
                    public void onAdFailed(AdGroup data) {
                        AdListenerUtils.onFailedAd(this, data);
                    }

                    @Override
                    public void onAdShown(AdItem adItem) {
                        AdListenerUtils.notifyItem(this, adItem);
                    }

                    @Override
                    public void onZoomOut() {
                        AdListenerUtils.onClose(this);
                    }
                }, 0, System.currentTimeMillis(), adRequest, reportId);
    }

    @Override
    public void loadExpressAd(AdRequest adRequest, final ExpressAdLoadListener expressAdListener) {
        // Each of these loaders wraps the request and listener in a per-type object and runs its
        // controller through AdContextProvider; results reach the listener from that object.
        AdContextProvider.getInstance().execute(new NativeAdLoader2(adRequest, expressAdListener).getController());
    }

    @Override
    public void loadSplashAd(final AdRequest adRequest, final SplashAdListener splashAdListener) {
        // When the activity check fails, the method returns before any report event is sent.
        if (!adRequest.checkActivity(splashAdListener, adRequest.isOnlyLoadAdData())) {
            return;
        }
        final String reportId = startReport(adRequest);
        app.sdk.ads.core.engine.loader.AdLoader.loadSplashAd(adRequest.getActivity(), adRequest.getAdContainer(), null,
                new AdListener2() {
                    @Override
                    public void onResult(boolean isSuccess, AdItem data, int[] delay) {
                        String error = null;
                        try {
                            // Unlike the feed path, there is no type check on success. A null item
                            // throws, and the catch reports it to the listener as a failure.
                            if (isSuccess) {
                                data.setAdListener(splashAdListener);
                                // The wrapper registers the item as the request's recycler;
                                // callers with a SplashAdExtListener get it in onAdLoaded and can
                                // show it themselves.
                                SplashAd2 splashAd = new SplashAd2(adRequest, splashAdListener, data);
                                if (splashAdListener instanceof SplashAdExtListener) {
                                    ((SplashAdExtListener) splashAdListener).onAdLoaded(splashAd);
                                }
                                // The ad is shown here, into the request's activity and container,
                                // only when the request is not load-only.
                                if (!adRequest.isOnlyLoadAdData()) {
                                    splashAd.show(adRequest.getActivity().get(), adRequest.getAdContainer().get());
                                }
                            } else {
                                // Failure codes follow the feed path, except that a failure
                                // without an ErrorAdItem gives -1_load fail.
                                if (data instanceof ErrorAdItem) {
                                    error = ((ErrorAdItem) data).getErrorCode() + "_" + ((ErrorAdItem) data).getErrorMsg();
                                    splashAdListener.onAdError(new AdError2(((ErrorAdItem) data).getErrorCode(), ((ErrorAdItem) data).getErrorMsg()));
                                } else {
                                    error = "-1_load fail";
                                    splashAdListener.onAdError(new AdError2(-1, "load fail"));
                                }
                            }
                        } catch (Throwable e) {
                            // A throw here means the handling failed, for example on a null item
                            // reported as a success; the listener then hears load fail.
                            error = reportLoadFail(error, splashAdListener);
                        }
                        notifyResult(AdLoader.this, data, isSuccess && error == null, error);
                    }

                    @Override
                    public void onStart() {
                        AdListenerUtils.onNoop(this);
                    }

                    @Override
                    public void onProgress(long delay) {
                        AdListenerUtils.onDelay(this, delay);
                    }

                    @Override
                    public void onAdReady(AdItem ad) {
                    }

                    @Override
                    public void onEvent(String msg, boolean skip) {
                        AdListenerUtils.onSkipEvent(this, msg, skip);
                    }

                    @Override
                    public void onAdsLoaded(List<AdItem> ad) {
                        AdListenerUtils.onAdsList(this, ad);
                    }

                    @Override
                    public void onAdFailed(AdGroup data) {
                        AdListenerUtils.onFailedAd(this, data);
                    }

                    @Override
                    public void onAdShown(AdItem adItem) {
                        AdListenerUtils.notifyItem(this, adItem);
                    }

                    @Override
                    public void onZoomOut() {
                        AdListenerUtils.onClose(this);
                    }
                }, System.currentTimeMillis(), adRequest, reportId);
    }

    @Override
    public void loadBannerAd(AdRequest adRequest, final BannerAdListener bannerAdListener) {
        AdContextProvider.getInstance().execute(new BannerAdController(adRequest, bannerAdListener).getController());
    }

    /**
     * 加载全屏广告
     */
    @Override
    public void loadFullScreenAd(AdRequest adRequest, final FullScreenVideoListener fullScreenVideoAdListener) {
        AdContextProvider.getInstance().execute(new KeepAdImpl(adRequest, fullScreenVideoAdListener).getController());
    }

    @Override
    public void loadInterstitialAd(AdRequest adRequest, final InterstitialAdListener interstitialAdListener) {
        AdContextProvider.getInstance().execute(new SdkAdController(adRequest, interstitialAdListener).getController());
    }

    @Override
    public void loadRewardAd(AdRequest adRequest, final AdCallback rewardVideoAdListener) {
        AdContextProvider.getInstance().execute(new KsNativeAd2(adRequest, rewardVideoAdListener).getController());
    }

    /**
     * A load whose handling threw: unless an error was already reported, the listener is told the
     * load failed (code -1). Returns the error to report.
     */
    private static String reportLoadFail(String error, AdErrorListener listener) {
        // For example, the error 5_timeout is returned as is and the listener is not called again.
        if (error != null) {
            return error;
        }
        // A listener that throws here is ignored, so the failure can still be reported.
        try {
            listener.onAdError(new AdError2(-1, "load fail"));
        } catch (Throwable ignored) {
        }
        return "-1_load fail";
    }

    /**
     * Forwards to the given loader's private reportResult; both load paths call it with their
     * final outcome.
     */
    public static void notifyResult(AdLoader adLoader, AdItem ad, boolean isSuccess, String error) {
        adLoader.reportResult(ad, isSuccess, error);
    }
}
