/*
 * Loads ad slots through the mobad SDK in two ways: startLoadWithRequest fetches native advance
 * ads and wraps them in OppoFeedAd, and startLoadWithSkip shows a splash in the given activity.
 * Each SDK callback first checks the inherited timeoutFired flag. If it is set, the result is
 * released or destroyed instead of delivered. Otherwise destroyed is set and the outcome goes to
 * tryLoadItem, or to loadAd2 as a success or error item. The nativeAd and splashAd fields hold the
 * current SDK objects so callbacks and cleanup can reach them, and waitForInit defers a task until
 * SDK init succeeds.
 */
package ad.gdt.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.IInitListener;
import com.heytap.msp.mobad.api.listener.INativeAdvanceLoadListener;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import app.ad.item.ErrorAdItem;
import app.ad.item.OppoSplashAdapter;
import app.ads.manager.AdSdkManager;
import app.ads.manager.DeviceUtils2;
import feed.ad.wrapper.OppoFeedAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class SplashNativeLoader extends AdLoader {

    /**
     * Replaced by each startLoadWithRequest; listener callbacks read this field when they run, so
     * they act on whatever instance it holds at that moment.
     */
    public NativeAdvanceAd nativeAd;
    /**
     * Assigned by showSplash once the SplashAd is built; the splash callbacks destroy or wrap
     * whatever this field holds when they fire.
     */
    public SplashAd splashAd;

    /**
     * The first super argument is always true for this loader; sync is passed through unchanged.
     */
    public SplashNativeLoader(boolean sync) {
        super(true, sync);
    }

    /**
     * Any Throwable from destroyAd, including a NullPointerException when splashAd is still null,
     * is swallowed, so this can be called from finally blocks.
     */
    public static void destroySplashAd(SplashAd splashAd) {
        try {
            splashAd.destroyAd();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Releases every data item, clears the list, then destroys the native ad; either argument may
     * be null, and any Throwable along the way is swallowed.
     */
    private void releaseNativeAds(List<INativeAdvanceData> data, NativeAdvanceAd nativeAd) {
        try {
            if (data != null && !data.isEmpty()) {
                for (INativeAdvanceData d : data) {
                    d.release();
                }
                data.clear();
            }
            if (nativeAd != null) {
                nativeAd.destroyAd();
            }
        } catch (Throwable e) {
            System.currentTimeMillis();
        }
    }

    /**
     * Static bridge that lets the anonymous listener reach the private release method through the
     * given loader.
     */
    public static void releaseAds(SplashNativeLoader loader, List list, NativeAdvanceAd ad) {
        loader.releaseNativeAds(list, ad);
    }

    @Override
    public void startLoadWithRequest(final AdInfo2 ad, AdRequest adRequest, WeakReference<Activity> act,
                                     final WeakReference<ViewGroup> cv,
                                     final AdListener2 listener, int position, final Map extra, long taskId, final int adCount) {
        reportRequest(ad, extra);
        // Taken after the request is reported and used as the base for load-error timing.
        final long start = System.currentTimeMillis();
        try {
            try {
                Context context = DeviceUtils2.getAppContext();
                INativeAdvanceLoadListener nativeLoadListener = new INativeAdvanceLoadListener() {
                    @Override
                    public void onAdSuccess(List<INativeAdvanceData> list) {
                        final String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(extra);
                        // Late success: a non-empty list with ad.startTime above zero is still
                        // wrapped in OppoFeedAd; any other late result releases the list and
                        // nativeAd.
                        if (timeoutFired.get()) {
                            if (list != null && !list.isEmpty()) {
                                if (ad.startTime > 0L) {
                                    new OppoFeedAd(list, nativeAd, ad, site);
                                } else {
                                    SplashNativeLoader.releaseAds(SplashNativeLoader.this, list, nativeAd);
                                }
                            } else {
                                SplashNativeLoader.releaseAds(SplashNativeLoader.this, null, nativeAd);
                            }
                        } else {
                            // Marks the request handled before the wrapped item goes to
                            // tryLoadItem; a null or empty list is treated as failure code 0 with
                            // message no ad, which also releases nativeAd.
                            destroyed.set(true);
                            if (list != null && !list.isEmpty()) {
                                OppoFeedAd adItem = new OppoFeedAd(list, nativeAd, ad, site);
                                tryLoadItem(ad, listener, ad.sizes, extra, taskId, adItem, start);
                            } else {
                                onAdFailed(0, "no ad");
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(int i, String msg) {
                        try {
                            // A late failure is ignored apart from the cleanup in finally.
                            if (timeoutFired.get()) {
                            } else {
                                destroyed.set(true);
                                AdError2 error = new AdError2(i, msg);
                                reportLoadErrorIfEnabled(ad, start, extra, error, taskId);
                                loadAd2(false, new ErrorAdItem(ad).setError(error.code, error.message), listener, ad.sizes, ad.adType, taskId);
                            }
                        } finally {
                            // Destroys nativeAd on every failure callback, timed out or not.
                            SplashNativeLoader.releaseAds(SplashNativeLoader.this, null, nativeAd);
                        }
                    }
                };
                nativeAd = new NativeAdvanceAd(context, ad.landingUrl, nativeLoadListener);
                // nativeAd is assigned before loadAd, so callbacks that read the field see this
                // instance.
                nativeAd.loadAd();
            } catch (Throwable e) {
                try {
                    if (timeoutFired.get()) {
                    } else {
                        destroyed.set(true);
                        AdError2 error = new AdError2(0, e.getMessage());
                        reportLoadErrorIfEnabled(ad, start, extra, error, taskId);
                        loadAd2(false, new ErrorAdItem(ad).setError(error.code, error.message), listener, ad.sizes, ad.adType, taskId);
                    }
                } finally {
                    SplashNativeLoader.this.releaseNativeAds(null, nativeAd);
                }
            }
        } finally {
            // Runs whether setup succeeded or threw, so the base-class handling for this request
            // always happens.
            super.startLoadWithRequest(ad, adRequest, act, cv, listener, position, extra, taskId, adCount);
        }
    }

    @Override
    public void startLoadWithSkip(final AdInfo2 ad, final WeakReference<Activity> act,
                                  final WeakReference<ViewGroup> cv,
                                  SkipContainer skipContainer,
                                  final AdLoader.AdListener2 listener, long taskId) {
        // Without a live activity no splash can be shown, so an error item is recorded with
        // handleResult and delivered at once; the base startLoadWithSkip runs afterwards in both
        // branches.
        if (act == null || act.get() == null) {
            AdError2 error = new AdError2(0, "activity is null");
            ErrorAdItem errorAd = new ErrorAdItem(ad).setError(error.code, error.message);
            handleResult(errorAd, System.currentTimeMillis(), false, error, taskId);
            loadAd2(false, errorAd, listener, ad.sizes, ad.adType, taskId);
        } else {
            showSplash(ad, act.get(), listener, taskId);
        }
        super.startLoadWithSkip(ad, act, cv, skipContainer, listener, taskId);
    }

    private void showSplash(final AdInfo2 ad, Activity topActivity, final AdListener2 listener, long taskId) {
        reportRequest(ad, null);
        final long start = System.currentTimeMillis();
        try {
            // ad.height serves as the fetch timeout in milliseconds; zero or negative falls back
            // to 3000, so height 0 gives 3000 while height 5000 stays 5000.
            int fetchTimeout = ad.height;
            if (fetchTimeout <= 0) {
                fetchTimeout = 3000;
            }
            SplashAdParams splashAdParams = new SplashAdParams.Builder().setFetchTimeout(fetchTimeout).setShowPreLoadPage(false).build();
            ISplashAdListener splashAdListener = new ISplashAdListener() {
                // splashReporter stays null until the first onAdShow; active records whether the
                // session still counts as active when onDismissed is called.
                private OppoSplashAdapter splashReporter;
                private boolean active = true;

                @Override
                public void onAdShow(String s) {
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal is forwarded only after a show has created the reporter, passing
                    // the current active value.
                    if (!timeoutFired.get() && splashReporter != null) {
                        splashReporter.onDismissed(active);
                    }
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    try {
                        if (timeoutFired.get()) {
                        } else {
                            destroyed.set(true);
                            active = false;
                            AdLoader.AdError2 error = new AdLoader.AdError2(code, msg);
                            ErrorAdItem adErrorItem = new ErrorAdItem(ad).setError(error.code, error.message);
                            handleResult(adErrorItem, start, false, error, taskId);
                            loadAd2(false, adErrorItem, listener, ad.sizes, ad.adType, taskId);
                        }
                    } finally {
                        // The splash is destroyed on every failure, even one that arrives after
                        // the timeout.
                        SplashNativeLoader.destroySplashAd(splashAd);
                    }
                }

                @Override
                public void onAdShow() {
                    // A show after the timeout destroys the splash instead of reporting it.
                    if (timeoutFired.get()) {
                        SplashNativeLoader.destroySplashAd(splashAd);
                        return;
                    }
                    // Only the first show is reported; repeat calls return here.
                    if (splashReporter != null) {
                        return;
                    }
                    destroyed.set(true);
                    // Clicks after this delay no longer count as the active session
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            active = false;
                        }
                    }, 4000L);
                    // The reporter wraps splashAd, is recorded by handleResultShow, then delivered
                    // as a success through loadAd2.
                    splashReporter = new OppoSplashAdapter(splashAd, ad);
                    handleResultShow(splashReporter, start, true, null, taskId, false);
                    SplashNativeLoader.this.loadAd2(true, splashReporter, listener, ad.sizes, ad.adType, taskId);
                }

                @Override
                @Deprecated
                public void onAdFailed(String s) {
                }

                @Override
                public void onAdClick() {
                    // A click before any show or after the timeout is ignored; otherwise onAdReady
                    // gets the reporter, active is cleared so a later onDismissed receives false,
                    // and the click is forwarded.
                    if (!timeoutFired.get() && splashReporter != null) {
                        if (listener != null) {
                            listener.onAdReady(splashReporter);
                        }
                        active = false;
                        splashReporter.performClick(null, null, ad.adType, null);
                    }
                }
            };
            splashAd = new SplashAd(topActivity, ad.landingUrl, splashAdListener, splashAdParams);
        } catch (Exception e) {
            // A constructor exception is reported like onAdFailed with code 0, unless the timeout
            // already fired.
            if (timeoutFired.get()) {
                return;
            }
            destroyed.set(true);
            AdError2 error = new AdError2(0, e.getMessage());
            ErrorAdItem adErrorItem = new ErrorAdItem(ad).setError(error.code, error.message);
            handleResult(adErrorItem, start, false, error, taskId);
            loadAd2(false, adErrorItem, listener, ad.sizes, ad.adType, taskId);
        }
    }

    public void waitForInit(final AdInfo2 ad, final AdListener2 listener, long taskId, final Runnable task) {
        // Captured before init starts, so a failure's timing includes the wait for init.
        final long start = System.currentTimeMillis();
        AdSdkManager.getInstance().initOppo(new IInitListener() {
            @Override
            public void onSuccess() {
                // task runs only if init succeeds before the timeout fires; a failure is reported
                // as code 0 with the SDK's message.
                if (timeoutFired.get()) {
                    return;
                }
                task.run();
            }

            @Override
            public void onFailed(String s) {
                if (timeoutFired.get()) {
                    return;
                }
                destroyed.set(true);
                AdError2 error = new AdError2(0, s);
                ErrorAdItem adErrorItem = new ErrorAdItem(ad).setError(error.code, error.message);
                handleResult(adErrorItem, start, false, error, taskId);
                loadAd2(false, adErrorItem, listener, ad.sizes, ad.adType, taskId);
            }
        });
    }
}
