/*
 * Wraps an external ad SDK (AdSdkManager, AdInterstitialRequest) as an AdLoader with two flows.
 * startLoadWithRequest issues a native request, and startLoadWithSkip shows a full-screen ad
 * through a VideoAdListener when an Activity is available. Every SDK callback first reads the
 * inherited timeoutFired flag and drops a late result, releasing or recycling what the SDK handed
 * over. Otherwise it sets the inherited destroyed flag, reports the outcome and calls loadAd2 with
 * a success flag and an item (an ErrorAdItem on failure). Each entry point starts its SDK work
 * first and calls the superclass method afterwards with the same arguments.
 */
package ad.gdt.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.banner.NativeDataListener;
import app.ad.api.AdContent;
import app.ad.api.AdDataItem;
import app.ad.api.AdInterstitialRequest;
import app.ad.api.VideoSettings;
import app.ad.config.AppConfig;
import app.ad.item.ErrorAdItem;
import app.ad.item.TtAppDownloadAd;
import app.ad.video.listener.VideoAdListener;
import app.ads.manager.AdSdkManager;
import app.ads.manager.DeviceUtils2;
import feed.ad.wrapper.ThirdPartyFeedAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class DspAdLoader extends AdLoader {

    /**
     * Request given at construction; its video settings, not those of the adRequest argument of
     * startLoadWithRequest, shape the native request.
     */
    public AdRequest adRequest;

    public DspAdLoader(boolean isHotAd, AdRequest adRequest) {
        super(true, isHotAd) ;
        this.adRequest = adRequest ;

        // The SDK is initialised with the configured app name on every construction, before any
        // load can run.
        AdSdkManager.getInstance().initAdSdk(AppConfig.getInstance().getAppName());
    }

    @Override
    public void startLoadWithRequest(final AdInfo2 ad, final AdRequest adRequest, WeakReference<Activity> mActivity, WeakReference<ViewGroup> mContainer,
                                     final AdListener2 listener, int order, final Map mParams, final long bidder_idx, int app_width) {

        // startTime is taken after reporting, so the duration passed to reportLoadErrorIfEnabled
        // or tryLoadItem covers only the SDK load.
        reportRequest(ad, mParams);

        long startTime = System.currentTimeMillis() ;

        VideoSettings videoSettings = this.adRequest.getVideoSettings();
        // A null setting falls back to VideoSettings.DEFAULT, but video stays disabled below
        // because that check reads the original null value; the builder still receives a non-null
        // settings object.
        videoSettings = videoSettings == null ? VideoSettings.DEFAULT : videoSettings ;

        AdInterstitialRequest request = new AdInterstitialRequest.AdRequestBuilder(DeviceUtils2.getAppContext())
                .setPlacementId(ad.landingUrl)
                .setCount(app_width)
                .setVideoEnabled(this.adRequest.getVideoSettings() != null)
                .setVideoSettings(videoSettings)
                .build();

        request.loadNative(new NativeDataListener() {

            @Override
            public void onAdError(app.ad.api.AdError2 adError) {
                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                // Converts the SDK error into the loader's own AdError2 so reporting and
                // ErrorAdItem share one type.
                AdError2 error = new AdError2(adError.getCode(), adError.getMessage()) ;

                reportLoadErrorIfEnabled(ad, startTime, mParams, error, bidder_idx);

                ErrorAdItem adItem = new ErrorAdItem(ad).setError(error.code, error.message);

                loadAd2(false, adItem, listener, ad.sizes, ad.adType, bidder_idx);
            }

            @Override
            public void onAdLoaded(List<AdDataItem> list) {

                // A null or empty list is turned into an error with code 0, so it goes through the
                // same timeout check and failure path as a real SDK error.
                if(list == null || list.isEmpty()) {
                    onAdError(new app.ad.api.AdError2(0, "no ad"));
                    return ;
                }

                if (!timeoutFired.get()) {        //未超时才处理
                    destroyed.set(true);
                }

                String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(mParams) ;

                ThirdPartyFeedAd adItem = new ThirdPartyFeedAd(list, ad, site) ;

                // On a late arrival the items are recycled unless the wrapper is deferred, in
                // which case they stay alive for it.
                if (!timeoutFired.get()) {        //未超时才处理
                    tryLoadItem(ad, listener, ad.sizes, mParams, bidder_idx, adItem, startTime);
                } else if (!adItem.isDeferred()) {
                    recycleAds(list);
                }
            }
        });

        super.startLoadWithRequest(ad, adRequest, mActivity, mContainer, listener, order, mParams, bidder_idx, app_width);
    }

    @Override
    public void startLoadWithSkip(final AdInfo2 ad, WeakReference<Activity> mActivity, WeakReference<ViewGroup> mContainer, SkipContainer mSkip,
                                  final AdListener2 listener, final long bidder_idx) {

        // Without a live Activity the ad cannot be shown, so failure is reported at once through
        // handleResult and loadAd2(false) and no SDK call is made.
        if (mActivity == null || mActivity.get() == null) {
            //activity为null时广告无法展示，直接走失败通知
            AdError2 error = new AdError2(0, "activity is null");
            ErrorAdItem adItem = new ErrorAdItem(ad).setError(error.code, error.message);

            handleResult(adItem, System.currentTimeMillis(), false, error, bidder_idx);

            loadAd2(false, adItem, listener, ad.sizes, ad.adType, bidder_idx);
        } else {
            showInterstitial(ad, mActivity.get(), listener, bidder_idx);
        }

        // Runs in both branches, including the immediate-failure one.
        super.startLoadWithSkip(ad, mActivity, mContainer, mSkip, listener, bidder_idx);
    }

    private void showInterstitial(final AdInfo2 ad, Activity activity, final AdListener2 listener, final long bidder_idx) {

        reportRequest(ad, null);

        final long start = System.currentTimeMillis() ;

        final AdInterstitialRequest request = new AdInterstitialRequest.AdRequestBuilder(activity)
                .setPlacementId(ad.landingUrl).build();

        final VideoAdListener videoAdListener = new VideoAdListener() {

            // Stays null until onAdReady, so exposure, click and dismiss events that arrive before
            // it are ignored.
            public TtAppDownloadAd adItem = null;

            // Starts true; it becomes false 4500 ms after exposure or at once on a click, and
            // onAdDismissed passes the current value to the item.
            public boolean skippable = true;

            @Override
            public void onAdReady(AdContent adController) {
                if (timeoutFired.get()) {        //超时已过，不再处理
                    // A late ready callback has no owner for the request, so it is destroyed here.
                    releaseRequest(request);
                    return;
                }
                destroyed.set(true);

                adItem = new TtAppDownloadAd(ad, request, listener);
                adItem.setController(adController);

                // Success goes through handleResultShow and then loadAd2(true) with the wrapper
                // that holds both the request and the controller.
                handleResultShow(adItem, start, true, null, bidder_idx, false);

                loadAd2(true, adItem, listener, ad.sizes, ad.adType, bidder_idx);
            }

            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
            }

            @Override
            public void onAdSkip() {
                skippable = true;
            }

            @Override
            public void onAdExposure() {
                if (adItem == null) {
                    return;
                }

                // After a timeout a non-deferred item is released instead of handling the event;
                // click and dismiss repeat this check.
                if (timeoutFired.get() && !adItem.isDeferred()) {
                    adItem.release();
                    return;
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skippable = false;
                    }
                }, 4500);
                adItem.onExposed();
            }

            @Override
            public void onAdClicked() {
                if (adItem == null) {
                    return;
                }
                if (timeoutFired.get() && !adItem.isDeferred()) {
                    adItem.release();
                    return;
                }

                skippable = false;
                adItem.performClick(null, null, ad.adType, null);
            }

            @Override
            public void onAdDismissed() {
                if (adItem == null) {
                    return;
                }
                if (timeoutFired.get() && !adItem.isDeferred()) {
                    adItem.release();
                    return;
                }
                adItem.onDismissed(skippable);
            }

            @Override
            public void onAdError(app.ad.api.AdError2 adError) {
                // The field item is released before the timeout check, so a failure after
                // onAdReady frees it either way; the local ErrorAdItem below shadows that field.
                if (adItem != null) {
                    adItem.release();
                }
                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                AdError2 error = new AdError2(adError.getCode(), adError.getMessage());
                ErrorAdItem adItem = new ErrorAdItem(ad).setError(error.code, error.message);

                handleResult(adItem, start, false, error, bidder_idx);

                loadAd2(false, adItem, listener, ad.sizes, ad.adType, bidder_idx);
            }
        } ;
        request.loadAd(videoAdListener, true);
    }

    private void recycleAds(List<AdDataItem> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }

        for (AdDataItem ad : ads) {
            recycleData(ad);
        }
        // Clearing leaves the caller's list with no references to the recycled items.
        ads.clear();
    }

    /**
     * Already destroyed requests are skipped, and any Throwable from the SDK is swallowed
     * silently.
     */
    public static void releaseRequest(AdInterstitialRequest request) {
        try {
            if (request != null) {
                if (request.isDestroyed()) {
                    return;
                }
                request.destroy();
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Null and already recycled items are skipped; a Throwable from recycle is printed, not
     * rethrown.
     */
    public static void recycleData(AdDataItem data) {
        if (data == null) {
            return;
        }
        try {
            if (data.isRecycled()) {
                return;
            }
            data.recycle();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
