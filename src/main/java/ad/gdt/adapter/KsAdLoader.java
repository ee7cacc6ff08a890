/*
 * Loads ads through the Kwad SDK load manager and passes each result to the AdLoader base class.
 * startLoadWithRequest reports the request, then picks a reward, native or feed load;
 * startLoadWithSkip starts a single splash load. Each load parses adInfo.landingUrl as a numeric
 * scene id and gets the manager through obtainLoadManager, which reports the failure itself when
 * the manager is null. Load-result callbacks pass nothing to the listener once timeoutFired is
 * set; otherwise they report and call loadAd2 with an adapter or an ErrorAdItem. Exceptions thrown
 * while starting a load become load errors with code 0 and the exception text.
 */
package ad.gdt.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import app.ad.item.ErrorAdItem;
import app.ad.item.KuaishouFeedAdapter;
import app.ad.item.KuaishouRewardAdapter;
import app.ad.item.KuaishouSplashAdapter;
import feed.ad.wrapper.KsFeedAd2;
import app.ads.manager.AdSdkManager;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class KsAdLoader extends AdLoader {

    /**
     * The first base-class argument is always true and the second is the caller's flag; SDK
     * initialization runs on every construction.
     */
    public KsAdLoader(boolean delayImpressionIfNeed) {
        super(true, delayImpressionIfNeed);
        AdSdkManager.getInstance().initKuaishou();
    }

    // 加载信息流广告
    private void loadNativeAd(final AdInfo2 adInfo, final AdListener2 listener, final Map callback, final long taskId, final int adCount) {
        // A landingUrl that is not a number makes Long.parseLong throw, and the catch below turns
        // that into code 0 with the exception's text; adCount is forwarded as the number of ads to
        // request.
        final long startTime = System.currentTimeMillis();
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.landingUrl)).adNum(adCount)
                    .build();
            KsLoadManager adLoader = obtainLoadManager(adInfo, startTime, callback, taskId, listener);
            // obtainLoadManager has already reported and delivered the error, so the method only
            // returns.
            if (adLoader == null) {
                return;
            }
            adLoader.loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (timeoutFired.get()) {
                        return;
                    }
                    AdError2 error = new AdError2(code, msg);
                    reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);

                    loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), listener, adInfo.sizes, adInfo.adType, taskId);
                }

                @Override
                public void onNativeAdLoad(@Nullable List<KsNativeAd> ksNativeAdList) {
                    // A null or empty list goes through onError, so it still follows the timeout
                    // check there.
                    if (ksNativeAdList == null || ksNativeAdList.isEmpty()) {
                        onError(0, "no ad");
                        return;
                    }
                    String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(callback);
                    // Writes the site into adInfo.title, which changes the shared AdInfo2 seen by
                    // later users of it.
                    adInfo.title = site;
                    // Wraps the whole list, not just its first ad, and hands it to tryLoadItem
                    // rather than to loadAd2.
                    KsFeedAd2 adapter = new KsFeedAd2(ksNativeAdList, adInfo);
                    if (timeoutFired.get()) {
                        return;
                    }
                    destroyed.set(true);

                    tryLoadItem(adInfo, listener, adInfo.sizes, callback, taskId, adapter, startTime);
                }
            });
        } catch (Throwable e) {
            AdError2 error = new AdError2(0, e.toString());
            reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);

            loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), listener, adInfo.sizes, adInfo.adType, taskId);
        }
    }

    /**
     * Returns the SDK's load manager. When it is null, it reports the load error and delivers an
     * ErrorAdItem before returning null, so callers must only return on null and not deliver
     * again.
     */
    private KsLoadManager obtainLoadManager(final AdInfo2 adInfo, final long startTime, final Map callback, final long taskId, final AdListener2 listener) {

        KsLoadManager adLoader = KsAdSDK.getLoadManager();
        if (adLoader == null) {
            AdError2 error = new AdError2(0, "adLoader is null");
            reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);
            loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), listener, adInfo.sizes, adInfo.adType, taskId);
        }
        return adLoader;
    }

    /**
     * Requests adCount reward videos and delivers the first one whose isAdEnable is true, wrapped
     * in a KuaishouRewardAdapter.
     */
    private void loadRewardAd(final AdInfo2 adInfo, final AdListener2 listener, final int width, final Map callback, final long taskId, int adCount) {
        final long startTime = System.currentTimeMillis();
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.landingUrl)).adNum(adCount)
                    .build();
            KsLoadManager adLoader = obtainLoadManager(adInfo, startTime, callback, taskId, listener);
            if (adLoader == null) {
                return;
            }
            adLoader.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    if (timeoutFired.get()) {
                        return;
                    }
                    destroyed.set(true);
                    AdError2 error = new AdError2(code, msg);
                    reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);

                    loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), listener, adInfo.sizes, adInfo.adType, taskId);
                }

                @Override
                public void onRequestResult(int i) {
                }

                @Override
                public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> ksRewardVideoAds) {
                    if (ksRewardVideoAds == null || ksRewardVideoAds.isEmpty()) {
                        onError(0, "no ad");
                        return;
                    }
                    // Sets destroyed before the enabled-ad search, so the "no ad is enabled" error
                    // below also counts as a result that arrived in time.
                    if (!timeoutFired.get()) {//有可能超时了
                        destroyed.set(true);
                    }
                    KsRewardVideoAd ad = null;
                    // Example: with three ads where only the second is enabled, the second is used
                    // and the rest are ignored.
                    for (KsRewardVideoAd rewardVideoAd : ksRewardVideoAds) {
                        if (rewardVideoAd.isAdEnable()) {
                            ad = rewardVideoAd;
                            break;
                        }
                    }
                    if (ad == null) {
                        onError(0, "no ad is enabled");
                        return;
                    }

                    String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(callback);
                    // Built before the timeout check, so a late load creates the adapter but never
                    // delivers it.
                    KuaishouRewardAdapter rewardVideoAdapter = new KuaishouRewardAdapter(ad, adInfo, site);
                    if (timeoutFired.get()) {
                        return;
                    }
                    destroyed.set(true);
                    reportLoadSuccessIfEnabled(adInfo, startTime, callback, taskId, rewardVideoAdapter);

                    loadAd2(true, rewardVideoAdapter, listener, adInfo.sizes, adInfo.adType, taskId);
                }
            });
        } catch (Throwable e) {
            AdError2 error = new AdError2(0, e.toString());
            reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);

            loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), listener, adInfo.sizes, adInfo.adType, taskId);
        }
    }

    // 加载信息流广告
    private void loadFeedAd(final AdInfo2 adInfo, final AdListener2 listener, final Map callback, final long taskId, int adCount, final boolean muteOnStart) {
        final long startTime = System.currentTimeMillis();
        try {
            KsScene scene = new KsScene.Builder(Long.parseLong(adInfo.landingUrl)).adNum(adCount)
                    .build();
            KsLoadManager adLoader = obtainLoadManager(adInfo, startTime, callback, taskId, listener);
            if (adLoader == null) {
                return;
            }
            adLoader.loadFeedAd(scene, new KsLoadManager.FeedAdListener() {
                @Override
                public void onFeedAdLoad(@Nullable List<KsFeedAd> ksFeedAdList) {
                    if (ksFeedAdList == null || ksFeedAdList.isEmpty()) {
                        // Routes an empty result through onError below, which checks the timeout
                        // and sets destroyed.
                        onError(0, "no ad");
                        return;
                    }
                    String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(callback);
                    KuaishouFeedAdapter adapter = new KuaishouFeedAdapter(ksFeedAdList.get(0), adInfo, site, muteOnStart);
                    if (timeoutFired.get()) {
                        return;
                    }
                    destroyed.set(true);
                    reportLoadSuccessIfEnabled(adInfo, startTime, callback, taskId, adapter);

                    loadAd2(true, adapter, listener, adInfo.sizes, adInfo.adType, taskId);
                }

                @Override
                public void onError(int code, String message) {
                    if (timeoutFired.get()) {
                        return;
                    }
                    destroyed.set(true);
                    AdError2 error = new AdError2(code, message);
                    reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);

                    loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), listener, adInfo.sizes, adInfo.adType, taskId);
                }
            });
        } catch (Throwable e) {
            AdError2 error = new AdError2(0, e.toString());
            reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);

            loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), listener, adInfo.sizes, adInfo.adType, taskId);
        }
    }

    /**
     * A splash request always asks for a single ad. A landingUrl that does not parse as a long is
     * reported as a load error with code 0. It passes a null callback to reporting.
     */
    public void requestSplashAd(final AdInfo2 adInfo, final AdListener2 listener, final long taskId) {
        // Reports before the scene id is parsed, so a bad id still counts as a request.
        reportRequest(adInfo, null);

        KsScene scene;
        try {
            scene = new KsScene.Builder(Long.parseLong(adInfo.landingUrl))
                    .adNum(1)
                    .build();
        } catch (Throwable e) {
            AdError2 error = new AdError2(0, e.toString());
            ErrorAdItem errorItem = new ErrorAdItem(adInfo).setError(error.code, error.message);
            handleResult(errorItem, System.currentTimeMillis(), false, error, taskId);
            loadAd2(false, errorItem, listener, adInfo.sizes, adInfo.adType, taskId);
            return;
        }
        // Timing for the result starts here, after the scene is built, and not at the earlier
        // failure timestamp.
        final long loadStart = System.currentTimeMillis();
        KsLoadManager adLoader = obtainLoadManager(adInfo, loadStart, null, taskId, listener);
        if (adLoader == null) {
            return;
        }
        adLoader.loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            // Holds the adapter for this single load on the listener itself, not on the loader.
            public KuaishouSplashAdapter splashItem;

            @Override
            public void onError(int code, String msg) {
                if (timeoutFired.get()) {
                    return;
                }

                destroyed.set(true);
                AdError2 error = new AdError2(code, msg);
                ErrorAdItem errorItem = new ErrorAdItem(adInfo).setError(error.code, error.message);
                handleResult(errorItem, loadStart, false, error, taskId);

                loadAd2(false, errorItem, listener, adInfo.sizes, adInfo.adType, taskId);
            }

            @Override
            public void onRequestResult(int adNumber) {
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                // On a late load with a non-positive adInfo.startTime, nothing is built. With a
                // positive startTime, the adapter is still built and stored in splashItem, but the
                // second check returns before delivery.
                if (timeoutFired.get()) {
                    if (adInfo.startTime <= 0) {
                        return;
                    }
                } else {
                    destroyed.set(true);
                }
                splashItem = new KuaishouSplashAdapter(ksSplashScreenAd, adInfo, listener);
                if (timeoutFired.get()) {
                    return;
                }
                // Reports the result through handleResultShow instead of the reporting used by the
                // feed and reward paths.
                handleResultShow(splashItem, loadStart, true, null, taskId, false);

                loadAd2(true, splashItem, listener, adInfo.sizes, adInfo.adType, taskId);
            }
        });
    }

    @Override
    public void startLoadWithRequest(final AdInfo2 adInfo, AdRequest adRequest, WeakReference<Activity> activityRef, WeakReference<ViewGroup> adParent, AdListener2 adListener, int width, final Map callback, final long taskId, int adCount) {
        // The finally block makes sure the base class is called even if reportRequest or the
        // dispatch throws.
        try {
            reportRequest(adInfo, callback);

            if (adRequest.getAdType() == AdType.REWARD_VIDEO || adRequest.getAdType() == AdType.REWARD_VIDEO_DOWNLOAD) {
                // width is passed along here but loadRewardAd does not read it.
                loadRewardAd(adInfo, adListener, width, callback, taskId, adCount);
            } else {
                // clickCount 1 selects the feed API. Feed ads start muted when the request's
                // volume is off. Any other value loads native ads.
                if (adInfo.clickCount != 1) {
                    loadNativeAd(adInfo, adListener, callback, taskId, adCount);
                } else {
                    // Example: isVolumnOn() false gives muteOnStart true.
                    loadFeedAd(adInfo, adListener, callback, taskId, adCount, !adRequest.isVolumnOn());
                }
            }
        } finally {
            super.startLoadWithRequest(adInfo, adRequest, activityRef, adParent, adListener, width, callback, taskId, adCount);
        }
    }

    @Override
    public void startLoadWithSkip(final AdInfo2 adInfo, WeakReference<Activity> activityRef, WeakReference<ViewGroup> adParent, SkipContainer skipContainer, final AdListener2 adListener, final long taskId) {
        // The splash load uses only adInfo, the listener and taskId; the activity, container and
        // skip container go only to the base class call that follows.
        requestSplashAd(adInfo, adListener, taskId);
        super.startLoadWithSkip(adInfo, activityRef, adParent, skipContainer, adListener, taskId);
    }
}
