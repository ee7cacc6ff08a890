/*
 * Describes one ad slot request and starts loading it through a process-wide loader service. init
 * stores the application context and configuration in static fields shared by every request and,
 * on the first call only, creates the provider, fetches platform app ids and starts an IP lookup.
 * Builder fills the basic fields; the load methods record adType and loadTime, then pass this
 * request to the provider, or post ERROR_NOT_INIT on the main thread when init has not run.
 * recycle cancels that posted error and releases whatever was registered through setRecycler.
 */
package com.ralvolin.video.sdk.ad.keep;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdExtraMap;

import ad.callback.AdListener2;
import ad.listener.AdErrorListener;
import ad.listener.AdLoaderProvider;
import ad.listener.Recyclable;
import ad.request.DefaultAdRequest;
import ad.request.IpLookup;
import ad.sdk.adapter.AdLoader;
import ad.sdk.adapter.AdSize;
import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import app.ad.api.VideoSettings;
import app.ads.manager.AdSdkManager;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

/**
 * 聚合广告请求：由 Builder 描述广告位，再按类型加载。
 * <p>
 * init starts the loader service (AdLoaderProvider, the mediation engine's entry); each load hands
 * this request to it. Before init a load ends in onAdError ERROR_NOT_INIT (on the main thread, like
 * an SDK callback). recycle() drops a callback not yet delivered and releases the loaded ad.
 */
public class AdRequest {

    /**
     * ERROR_NOT_INIT goes out from deliverNotInit when a load runs before init; ERROR_NO_AD comes
     * from checkActivity when no usable activity is held.
     */
    public static final int ERROR_NOT_INIT = -2;
    public static final int ERROR_NO_AD = -1;
    /** 本广告 SDK 的版本号，随请求上报给广告服务器 */
    public static final String SDK_VERSION = "1.0";

    /**
     * Bound to the main looper, so the not-init error reaches the listener on the main thread and
     * only after the load method has returned.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Static, so shared by all requests; every init call overwrites this and configuration.
     */
    public static Context appContext;
    public static SdkConfiguration configuration;
    /** 广告加载服务，init 时启动 */
    public static AdLoaderProvider provider;

    public WeakReference<Activity> activity;
    public String codeId;
    /**
     * Defaults to 1; AdGetter passes it to the platform loader when it starts a load.
     */
    public int adRequestCount = 1;
    public int timeoutMs;
    public VideoSettings videoSettings;
    public boolean onlyLoadAdData;
    /** 由加载方法确定的广告位类型 */
    public AdType adType;
    /** 最近一次加载开始的时间（毫秒） */
    public long loadTime;
    /** 广告服务器回包是否加密 */
    public boolean encrypt;
    /** 展示广告的容器，未指定时为空引用 */
    public WeakReference<ViewGroup> adContainer = new WeakReference<>(null);
    /** 视频广告是否有声播放（默认静音） */
    public boolean volumnOn;
    /** 冷启动的开屏为 true，从后台回到前台的开屏为 false */
    public boolean isNew = true;
    /** 期望的广告尺寸，默认铺满宽度、高度自适应 */
    public AdSize adSize = AdSize.AUTO_SIZE;
    /** 下载类广告的下载确认，未设置时为 null */
    public AdDownloadConfirmListener adDownloadConfirmListener;
    /** 尚未送达的回调，recycle 时撤销 */
    public Runnable pendingCallback;
    /** 已加载的广告，recycle 时释放 */
    public Recyclable recycler;
    /** 扩展参数，未设置时为 null */
    public ExtParameters extParameters;
    /** 激励广告的用户与奖励 */
    public String userID;
    public String rewardName;
    public int rewardAmount;
    /** banner 轮播间隔 */
    public int refresh;

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * 初始化 SDK，只保存应用 Context 与配置。
     */
    public static void init(Context context, SdkConfiguration config) {
        appContext = context.getApplicationContext();
        configuration = config;
        // The null check makes the provider, the app id request and the IP lookup happen only on
        // the first init; a later init only replaces the context and configuration.
        if (provider == null) {
            provider = new AdLoader();
            provider.init(appContext);
            // asks the ad server for the platforms' app ids, which the SDKs are set up with
            new DefaultAdRequest().setListener(new AdListener2<AdExtraMap>() {
                @Override
                public void onSuccess(int param, AdExtraMap data) {
                    // A fresh result is forwarded as not cached, so fresh and cached results both
                    // go to syncAdIds.
                    onSuccessCached(param, data, false);
                }

                @Override
                public void onSuccessCached(int param, AdExtraMap data, boolean cached) {
                    AdSdkManager.syncAdIds(data.extras);
                }

                // Failures, cached or not, are ignored here.
                @Override
                public void onFailure(int param, String msg) {
                }

                @Override
                public void onFailureCached(int param, String msg, boolean cached) {
                }
            }).start();
            IpLookup.fetchIpInfo(appContext);
        }
    }

    /**
     * 加载信息流原生广告。
     */
    public void loadFeedListNativeAd(final FeedListNativeAdListener listener) {
        // adType and loadTime are set before the init check, so they are recorded even when the
        // load fails with ERROR_NOT_INIT.
        this.adType = AdType.INFORMATION_FLOW;
        this.loadTime = System.currentTimeMillis();
        if (provider == null) {
            deliverNotInit(listener);
            return;
        }
        provider.loadFeedAd(this, listener);
    }

    /**
     * 加载开屏广告。
     *
     * @param onlyLoadAdData true 时只加载数据，由调用方自行 show
     */
    public void loadSplashAd(final SplashAdListener listener, boolean onlyLoadAdData) {
        // Stored on the request so the provider can read it back through isOnlyLoadAdData.
        this.onlyLoadAdData = onlyLoadAdData;
        this.adType = AdType.SPLASH;
        this.loadTime = System.currentTimeMillis();
        if (provider == null) {
            deliverNotInit(listener);
            return;
        }
        provider.loadSplashAd(this, listener);
    }

    /**
     * Whether the ad can go on: a show, or a load that is not data-only, needs a live activity;
     * without one the listener gets onAdError and false is returned.
     */
    public boolean checkActivity(AdErrorListener listener, boolean onlyLoadAdData) {
        return checkActivity(listener, onlyLoadAdData, false);
    }

    /**
     * A data-only load passes without an activity unless show is true; otherwise the activity must
     * still be referenced and not finishing, and a cleared or finishing one is reported with the
     * same message, "activity is null".
     */
    public boolean checkActivity(AdErrorListener listener, boolean onlyLoadAdData, boolean show) {
        if (onlyLoadAdData && !show) {
            return true;
        }
        // activity is null for a request created without the Builder, and its referent may already
        // have been collected.
        Activity at = activity == null ? null : activity.get();
        if (at != null && !at.isFinishing()) {
            return true;
        }
        if (listener != null) {
            listener.onAdError(new AdError2(ERROR_NO_AD, "activity is null"));
        }
        return false;
    }

    public Context getContext() {
        return appContext;
    }

    /** 开屏跳过按钮的容器：未指定，由广告自带 */
    public ViewGroup getSkipContainer() {
        return null;
    }

    public void setRecycler(Recyclable recycler) {
        this.recycler = recycler;
    }

    public ExtParameters getExtParameters() {
        return extParameters;
    }

    public String getUserID() {
        return userID;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public int getRefresh() {
        return refresh;
    }

    public AdType getAdType() {
        return adType;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public boolean isOnlyLoadAdData() {
        return onlyLoadAdData;
    }

    public int getAdRequestCount() {
        return adRequestCount;
    }

    public VideoSettings getVideoSettings() {
        return videoSettings;
    }

    public WeakReference<Activity> getActivity() {
        return activity;
    }

    public WeakReference<ViewGroup> getAdContainer() {
        return adContainer;
    }

    public boolean isNew() {
        return isNew;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public boolean isVolumnOn() {
        return volumnOn;
    }

    public AdDownloadConfirmListener getAdDownloadConfirmListener() {
        return adDownloadConfirmListener;
    }

    /**
     * 释放请求，未送达的回调不再触发。
     */
    public void recycle() {
        // Removing the posted runnable keeps a recycled request from calling onAdError later.
        if (pendingCallback != null) {
            MAIN_HANDLER.removeCallbacks(pendingCallback);
            pendingCallback = null;
        }
        if (recycler != null) {
            // Cleared after release, so a second recycle call does nothing.
            recycler.recycle();
            recycler = null;
        }
    }

    private void deliverNotInit(final AdErrorListener listener) {
        // Calling recycle first drops an earlier pending error and releases any ad from a previous
        // load, so at most one not-init error is pending per request.
        recycle();
        pendingCallback = new Runnable() {
            @Override
            public void run() {
                // Cleared first, so a recycle made after delivery, even from inside onAdError,
                // finds nothing to remove.
                pendingCallback = null;
                if (listener != null) {
                    listener.onAdError(new AdError2(ERROR_NOT_INIT, "sdk not init"));
                }
            }
        };
        // Posted rather than called directly, so the listener is never invoked from inside the
        // load call.
        MAIN_HANDLER.post(pendingCallback);
    }

    /** 扩展参数：一个 Bundle 与一组键值 */
    public static class ExtParameters {
        /**
         * Both are public and stay null until a caller sets them.
         */
        public Bundle extraKey;
        public LinkedHashMap<String, Object> extraValue;

        public Bundle getExtraKey() {
            return extraKey;
        }

        public LinkedHashMap<String, Object> getExtraValue() {
            return extraValue;
        }
    }

    /**
     * Covers only activity, code id, request count, timeout and video settings; the other request
     * fields are set on the built request directly.
     */
    public static class Builder {

        public Activity activity;
        public String codeId;
        public int adRequestCount = 1;
        public int timeoutMs;
        public VideoSettings videoSettings;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setAdRequestCount(int adRequestCount) {
            this.adRequestCount = adRequestCount;
            return this;
        }

        public Builder setTimeoutMs(int timeoutMs) {
            this.timeoutMs = timeoutMs;
            return this;
        }

        public Builder setVideoSettings(VideoSettings videoSettings) {
            this.videoSettings = videoSettings;
            return this;
        }

        /**
         * Each call builds a new request from the current values, so one Builder can produce
         * several requests.
         */
        public AdRequest build() {
            AdRequest request = new AdRequest();
            // Held weakly so the request does not keep the activity alive; a null activity yields
            // an empty reference that checkActivity rejects.
            request.activity = new WeakReference<>(activity);
            request.codeId = codeId;
            request.adRequestCount = adRequestCount;
            request.timeoutMs = timeoutMs;
            request.videoSettings = videoSettings;
            return request;
        }
    }
}
