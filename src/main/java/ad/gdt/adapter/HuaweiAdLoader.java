/*
 * Loads ads through the HMS ads SDK and passes each result to the AdLoader base class.
 * startLoadWithRequest reports the request, then sends the two reward types to a RewardAd load and
 * every other type to a native ad load. startLoadWithSkip adds a SplashView to the given
 * container. Load-result callbacks pass nothing to the listener once timeoutFired is set; a result
 * that arrives in time sets destroyed, then calls loadAd2 with either a success adapter or an
 * ErrorAdItem. The loaded native ad and splash adapter are kept in fields so later click,
 * impression and dismiss callbacks can reach them.
 */
package ad.gdt.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.splash.SplashAdDisplayListener;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import app.ad.api.VideoSettings;
import app.ad.item.ClickInfo;
import app.ad.item.ErrorAdItem;
import app.ad.item.HuaweiRewardAdapter;
import app.ad.item.HuaweiSplashAdapter;
import feed.ad.wrapper.HuaweiFeedAd;
import app.ads.manager.AdSdkManager;
import app.ads.manager.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * splashAd, clickable and nativeAd are per-instance and are written from SDK callbacks, so
 * starting a second load on the same instance overwrites what the first one stored.
 */
public class HuaweiAdLoader extends AdLoader {

    /**
     * Set only when the splash loads before the timeout; while it is null the show, click and
     * dismiss callbacks do nothing.
     */
    public HuaweiSplashAdapter splashAd = null;
    /**
     * Cleared by a splash click, or by a task posted 4000 ms after the splash is shown, and then
     * passed to onDismissed; no code here sets it back to true.
     */
    public boolean clickable = true;
    public AdRequest adRequest;

    /**
     * The base class always gets true as its first argument and the caller's flag as its second;
     * the request is kept so loadNativeAd can read its video settings.
     */
    public HuaweiAdLoader(boolean huawei, AdRequest adRequest) {
        super(true, huawei);
        this.adRequest = adRequest;

        // 初始化华为广告SDK
        AdSdkManager.getInstance().initHuawei();
    }

    /**
     * Reads the private detailUrl and metaData fields by reflection and returns {text, media URL,
     * type}. It throws if either field is absent or metaData is not valid JSON. Element 0 comes
     * from "title", or from "cta" when the title is empty, and is URL-decoded; it stays null if
     * both are empty.
     */
    public static String[] parseAdUrls(AdContentData adContentData) throws Exception {
        Field field = adContentData.getClass()
                .getDeclaredField("detailUrl");
        field.setAccessible(true);
        String detailUrl = (String) field.get(adContentData);
        String[] array = new String[3];

        field = adContentData.getClass()
                .getDeclaredField("metaData");
        field.setAccessible(true);
        String metaData = (String) field.get(adContentData);

        // Example: metaData {"title":"a%20b","mediaFile":{"url":"v"}} gives {"a b", "v", "1"};
        // with only an imageInfo array, the first image's url is used and the type is "0".
        JSONObject jb = new JSONObject(metaData);
        String iconUrl, videoUrl, type;
        iconUrl = jb.optString("title", null);
        if (!TextUtils.isEmpty(iconUrl)) {
            array[0] = URLDecoder.decode(iconUrl, "UTF-8");
        } else {
            iconUrl = jb.optString("cta", null);
            if (!TextUtils.isEmpty(iconUrl)) {
                array[0] = URLDecoder.decode(iconUrl, "UTF-8");
            }
        }
        // The type is decided only by which key exists, so a videoInfo without videoDownloadUrl
        // still gives "1", and the media URL falls back to detailUrl below.
        if (jb.has("videoInfo")) {
            type = "1";
            try {
                videoUrl = jb.getJSONObject("videoInfo").getString("videoDownloadUrl");
                array[1] = videoUrl;
            } catch (Throwable ignored) {
            }
        } else if (jb.has("mediaFile")) {
            type = "1";
            try {
                videoUrl = jb.getJSONObject("mediaFile").getString("url");
                array[1] = videoUrl;
            } catch (Throwable ignored) {
            }
        } else {
            type = "0";
            try {
                videoUrl = jb.getJSONArray("imageInfo").getJSONObject(0).getString("url");
                array[1] = videoUrl;
            } catch (Throwable ignored) {
            }
        }

        // Covers a missing or empty media URL in all three branches, so element 1 is null only
        // when detailUrl is also null.
        if (TextUtils.isEmpty(array[1])) {
            array[1] = detailUrl;
        }
        array[2] = type;

        return array;
    }

    public HuaweiFeedAd nativeAd = null;

    /**
     * Uses adInfo.landingUrl as the ad id for the native loader. A success stores a HuaweiFeedAd
     * in nativeAd and hands it to tryLoadItem; a failure is reported and delivered as an
     * ErrorAdItem. Only one load is issued per call.
     */
    private void loadNativeAd(final AdInfo2 adInfo, final AdListener2 adListener, final Map callback, final long taskId, final AdRequest request) {
        AdType tp = request.getAdType();
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(DeviceUtils2.getAppContext(), adInfo.landingUrl);
        final long startTime = System.currentTimeMillis();
        // A one-element array, so the anonymous listener can read the start time; nothing here
        // changes it.
        final long[] loadTime = new long[]{startTime};
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                if (nativeAd == null) {
                    return;
                }
                String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(callback);

                // After the timeout, the late ad is still stored for later use when
                // adInfo.startTime is positive; otherwise it is destroyed, and the listener is not
                // called in either case.
                if (timeoutFired.get()) {
                    if (adInfo.startTime > 0) {
                        setNativeAd(HuaweiAdLoader.this, new HuaweiFeedAd(nativeAd, adInfo, site));
                    } else {
                        try {
                            nativeAd.destroy();
                        } catch (Throwable e) {
                        }
                    }
                    return;
                }
                // Set before delivery so the result counts as arriving in time; the other
                // callbacks follow the same pattern.
                destroyed.set(true);

                setNativeAd(HuaweiAdLoader.this, new HuaweiFeedAd(nativeAd, adInfo, site));
                tryLoadItem(adInfo, adListener, adInfo.sizes, callback, taskId, getNativeAd(HuaweiAdLoader.this), loadTime[0]);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                if (getNativeAd(HuaweiAdLoader.this) != null) {
                    // Forwards the SDK-reported click with the request's ad type and a ClickInfo
                    // of -1, which is also skipped when no ad has been stored yet.
                    getNativeAd(HuaweiAdLoader.this).performClick(null, null, tp, new ClickInfo(-1));
                }
            }

            @Override
            public void onAdFailed(int errorCode) {
                if (timeoutFired.get()) {
                    return;
                }
                destroyed.set(true);

                AdError2 error = new AdError2(errorCode, null);
                reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);

                // The AdError2 carries a null message here, unlike the splash path, which uses an
                // empty string.
                loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), adListener, adInfo.sizes, adInfo.adType, taskId);
            }

            @Override
            public void onAdImpression() {
                if (getNativeAd(HuaweiAdLoader.this) != null) {
                    // After the timeout, only a deferred ad still counts the impression.
                    if (timeoutFired.get() && !getNativeAd(HuaweiAdLoader.this).isDeferred()) {//时间已经过了
                        return;
                    }
                    getNativeAd(HuaweiAdLoader.this).onExposed();
                }
            }
        });

        // Read from the adRequest field set in the constructor. With no VideoSettings, video
        // starts muted.
        VideoSettings settings = adRequest.getVideoSettings();
        VideoConfiguration vc = new VideoConfiguration.Builder()
                .setStartMuted(settings != null ? settings.isAutoPlayMuted() : true).build();
        NativeAdConfiguration nativeAdConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(vc)
                .setRequestCustomDislikeThisAd(true)
                .setChoicesPosition(4).build();

        NativeAdLoader nativeAdLoader = builder.setNativeAdOptions(nativeAdConfiguration).build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());
    }

    public static HuaweiFeedAd getNativeAd(HuaweiAdLoader loader) {
        return loader.nativeAd;
    }

    public static HuaweiFeedAd setNativeAd(HuaweiAdLoader loader, HuaweiFeedAd feedAd) {
        loader.nativeAd = feedAd;
        return feedAd;
    }

    /**
     * Builds a RewardAd for the landingUrl id; the load listener either reports success and
     * delivers a HuaweiRewardAdapter, or reports and delivers an ErrorAdItem.
     */
    private void loadRewardAd(final AdInfo2 adInfo, final AdListener2 adListener, final Map callback, final long taskId) {

        final long startTime = System.currentTimeMillis();
        final RewardAd rewardAd = new RewardAd(DeviceUtils2.getAppContext(), adInfo.landingUrl);

        RewardAdLoadListener listener = new RewardAdLoadListener() {
            @Override
            public void onRewardAdFailedToLoad(int errorCode) {
                if (timeoutFired.get()) {
                    return;
                }
                destroyed.set(true);
                AdError2 error = new AdError2(errorCode, null);
                reportLoadErrorIfEnabled(adInfo, startTime, callback, error, taskId);

                loadAd2(false, new ErrorAdItem(adInfo).setError(error.code, error.message), adListener, adInfo.sizes, adInfo.adType, taskId);
            }

            @Override
            public void onRewardedLoaded() {
                String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(callback);
                // Built before the timeout check, so a late load creates the adapter but never
                // delivers it.
                HuaweiRewardAdapter rewardVideoAdapter = new HuaweiRewardAdapter(rewardAd, adInfo, site, adListener);
                if (timeoutFired.get()) {
                    return;
                }
                destroyed.set(true);
                reportLoadSuccessIfEnabled(adInfo, startTime, callback, taskId, rewardVideoAdapter);

                loadAd2(true, rewardVideoAdapter, adListener, adInfo.sizes, adInfo.adType, taskId);
            }
        };
        rewardAd.loadAd(new AdParam.Builder().build(), listener);
    }


    @Override
    public void startLoadWithRequest(final AdInfo2 adInfo, AdRequest adRequest, WeakReference<Activity> activityRef, WeakReference<ViewGroup> adParent, AdListener2 adListener, int itemCount, final Map callback, final long taskId, int maxResultCount) {

        // Runs before either load starts, for both reward and native requests.
        reportRequest(adInfo, callback);

        if (adRequest.getAdType() == AdType.REWARD_VIDEO || adRequest.getAdType() == AdType.REWARD_VIDEO_DOWNLOAD) {
            loadRewardAd(adInfo, adListener, callback, taskId);
        } else {
            loadNativeAd(adInfo, adListener, callback, taskId, adRequest);
        }

        // Called after the SDK load has been started, whichever branch ran.
        super.startLoadWithRequest(adInfo, adRequest, activityRef, adParent, adListener, itemCount, callback, taskId, maxResultCount);
    }

    @Override
    public void startLoadWithSkip(final AdInfo2 adInfo, WeakReference<Activity> activityRef, WeakReference<ViewGroup> adParent, SkipContainer skipContainer, final AdListener2 adListener, final long taskId) {
        // A missing or already-cleared container fails at once with code 0, before reportRequest
        // is called and before any SDK call.
        if (adParent == null || adParent.get() == null) {
            AdError2 error = new AdError2(0, "container is null");
            ErrorAdItem errorItem = new ErrorAdItem(adInfo).setError(error.code, error.message);
            handleResult(errorItem, System.currentTimeMillis(), false, error, taskId);

            loadAd2(false, errorItem, adListener, adInfo.sizes, adInfo.adType, taskId);
            return;
        }

        // Splash requests report with a null callback map.
        reportRequest(adInfo, null);

        SplashView.SplashAdLoadListener adLoadListener;
        AdParam adParam = new AdParam.Builder().build();
        final SplashView splashView = new SplashView(activityRef.get());
        splashView.setAdDisplayListener(new SplashAdDisplayListener() {
            @Override
            public void onAdShowed() {
                if (splashAd == null) {
                    return;
                }
                // Marks the splash as no longer clickable 4000 ms after it is shown, which decides
                // the flag onDismissed later receives.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clickable = false;
                    }
                }, 4000);
                splashAd.onExposed();
            }

            @Override
            public void onAdClick() {
                if (timeoutFired.get()) {
                    return;
                }
                if (splashAd != null) {
                    // Cleared before performClick, so a dismiss that follows a click passes false.
                    clickable = false;
                    splashAd.performClick(null, null, adInfo.adType, null);
                }
            }
        });
        splashView.setTag(adInfo);
        // The view is attached to the container before load is called, so the SDK renders into a
        // view that is already in the hierarchy.
        adParent.get().addView(splashView);
        final long startTime = System.currentTimeMillis();
        adLoadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                if (timeoutFired.get()) {
                    return;
                }
                destroyed.set(true);
                final AdError2 error = new AdError2(i, "");
                ErrorAdItem errorItem = new ErrorAdItem(adInfo).setError(error.code, error.message);
                handleResult(errorItem, startTime, false, error, taskId);

                loadAd2(false, errorItem, adListener, adInfo.sizes, adInfo.adType, taskId);
            }

            @Override
            public void onAdLoaded() {
                if (timeoutFired.get()) {
                    return;
                }
                destroyed.set(true);
                // The adapter wraps the same view that was added to the container and becomes the
                // target of the display callbacks.
                splashAd = new HuaweiSplashAdapter(splashView, adInfo);
                handleResultShow(splashAd, startTime, true, null, taskId, false);
                loadAd2(true, splashAd, adListener, adInfo.sizes, adInfo.adType, taskId);
            }

            @Override
            public void onAdDismissed() {
                if (timeoutFired.get()) {
                    return;
                }
                if (splashAd != null) {
                    // clickable is still true only when the splash is dismissed within 4000 ms of
                    // showing and without a click.
                    splashAd.onDismissed(clickable);
                }
            }
        };

        splashView.setAudioFocusType(1);
        splashView.load(adInfo.landingUrl, 1, adParam, adLoadListener);

        // Called after the splash load has been issued, on the same path that added the view.
        super.startLoadWithSkip(adInfo, activityRef, adParent, skipContainer, adListener, taskId);
    }
}
