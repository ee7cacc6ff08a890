/*
 * Loads ads from the com.qq.e SDK and feeds each result into the inherited AdLoader pipeline.
 * startLoadWithRequest sends both reward types to RewardVideoAD and other requests, by clickCount,
 * to express or unified native ads, while startLoadWithSkip fetches a splash ad. Each load builds
 * a listener that captures the AdInfo2, the listener, the map, the task id and a start time. A
 * success or failure that arrives before the inherited timeoutFired flag is set marks the
 * inherited destroyed flag and hands either a result item or an ErrorAdItem to loadAd2. Callbacks
 * arriving after timeoutFired skip loadAd2, and some still wrap the ad when adInfo2.startTime is
 * positive.
 */
package ad.gdt.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import app.ads.manager.AdSdkManager;
import app.ads.manager.DeviceUtils2;
import app.ad.item.ClickInfo;
import app.ad.item.ErrorAdItem;
import app.ad.item.TencentRewardAdapter;
import app.ad.item.TencentSplashAdapter;
import feed.ad.wrapper.ExpressFeedAd;
import feed.ad.wrapper.UnifiedFeedAd;
import app.device.CountdownHelper;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GdtAdProvider extends AdLoader {
    /**
     * Set by loadSplash and read by SplashListener.onADLoaded when it builds a
     * TencentSplashAdapter, so the adapter wraps whichever SplashAD is current when that callback
     * runs; a later loadSplash replaces it.
     */
    public SplashAD splashAd;

    /**
     * Set by loadRewardVideo and read in RewardAdListener.onADLoad, so the adapter wraps the
     * instance current at callback time.
     */
    public RewardVideoAD rewardVideoAd;

    /**
     * Passes true as the first superclass flag and the caller's exposure-report choice as the
     * second, then calls AdSdkManager.initGdt on every construction.
     */
    public GdtAdProvider(boolean enableExposedReport) {
        super(true, enableExposedReport);
        AdSdkManager.initGdt();
    }

    @Override
    public void startLoadWithRequest(AdInfo2 adInfo2, AdRequest adRequest, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef, AdListener2 adListener2, int tag, Map map, long taskId, int count) {
        // The SDK request is issued before the superclass start logic runs with the same
        // arguments.
        dispatchLoad(adRequest, adInfo2, adListener2, tag, map, taskId, count);
        super.startLoadWithRequest(adInfo2, adRequest, activityRef, containerRef, adListener2, tag, map, taskId, count);
    }

    @Override
    public void startLoadWithSkip(AdInfo2 adInfo2, WeakReference<Activity> activityRef, WeakReference<ViewGroup> containerRef, SkipContainer skipContainer, AdListener2 adListener2, long taskId) {
        // skipContainer goes only to the superclass; the splash load itself uses just the AdInfo2,
        // the listener and the task id.
        loadSplash(adInfo2, adListener2, taskId);
        super.startLoadWithSkip(adInfo2, activityRef, containerRef, skipContainer, adListener2, taskId);
    }

    private void dispatchLoad(AdRequest adRequest, AdInfo2 adInfo2, AdListener2 adListener2, int tag, Map map, long taskId, int count) {
        // The request is reported before the type is checked, so reward requests and clickCount
        // values outside 0 to 2 are reported too; the latter return through the default case
        // without starting a load.
        reportRequest(adInfo2, map);
        // Both reward types take the RewardVideoAD path whatever clickCount holds.
        if (adRequest.getAdType() == AdType.REWARD_VIDEO || adRequest.getAdType() == AdType.REWARD_VIDEO_DOWNLOAD) {
            loadRewardVideo(adInfo2, adListener2, tag, map, taskId);
            return;
        }
        // clickCount selects the render mode: 1 loads express template ads, 0 and 2 load self-rendered ads
        switch (adInfo2.clickCount) {
            case 0:
                loadNativeUnified(adInfo2, adListener2, map, taskId, count);
                return;
            case 1:
                loadNativeExpress(adInfo2, adListener2, map, taskId, count, adRequest);
                return;
            case 2:
                loadNativeUnified(adInfo2, adListener2, map, taskId, count);
                return;
            default:
                return;
        }
    }

    /**
     * Null or empty lists are left alone; otherwise each view is destroyed and the caller's list
     * is cleared in place.
     */
    public static void destroyViews(List<NativeExpressADView> list) {
        if (list != null && !list.isEmpty()) {
            Iterator<NativeExpressADView> iterator = list.iterator();
            while (iterator.hasNext()) {
                destroyView(iterator.next());
            }
            list.clear();
        }
    }

    /**
     * Any Throwable from destroy is swallowed, so one failing view does not stop destroyViews from
     * reaching the rest; a null element also ends in the catch.
     */
    public static void destroyView(NativeExpressADView nativeExpressADView) {
        try {
            nativeExpressADView.destroy();
        } catch (Throwable unused) {
        }
    }

    /**
     * Holds the context for one NativeExpressAD load; feedAd is assigned only in onADLoaded and
     * gates the exposure and click forwarding below.
     */
    class ExpressAdListener implements NativeExpressAD.NativeExpressADListener {
        private ExpressFeedAd feedAd = null;
        private final AdInfo2 adInfo2;
        private final AdListener2 adListener2;
        private final Map map;
        private final long taskId;
        private final long currentTimeMillis;
        private final AdType adType;

        ExpressAdListener(AdInfo2 adInfo2, AdListener2 adListener2, Map map, long taskId, long currentTimeMillis, AdType adType) {
            this.adInfo2 = adInfo2;
            this.adListener2 = adListener2;
            this.map = map;
            this.taskId = taskId;
            this.currentTimeMillis = currentTimeMillis;
            this.adType = adType;
        }

        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(map);
            // After timeoutFired the views are destroyed when startTime is not positive or nothing
            // came back; otherwise they are wrapped in feedAd without calling loadAd2, so later
            // exposure and click callbacks still reach the wrapper.
            if (GdtAdProvider.this.timeoutFired.get()) {
                if (adInfo2.startTime <= 0 || list == null || list.isEmpty()) {
                    GdtAdProvider.destroyViews(list);
                } else {
                    this.feedAd = new ExpressFeedAd(list, adInfo2, site);
                }
                return;
            }
            // destroyed is set before the result is handled, on the empty-list path too.
            GdtAdProvider.this.destroyed.set(true);
            if (list == null || list.isEmpty()) {
                // A null or empty list is routed through onNoAD with code 0, which reports the
                // error and hands an ErrorAdItem to loadAd2.
                onNoAD(new AdError(0, "no ad"));
            } else {
                this.feedAd = new ExpressFeedAd(list, adInfo2, site);
                // currentTimeMillis is the start time captured in loadNativeExpress, so the load
                // duration is measured from the SDK request.
                GdtAdProvider.this.tryLoadItem(adInfo2, adListener2, adInfo2.sizes, map, taskId, this.feedAd, currentTimeMillis);
            }
        }

        @Override
        public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            System.currentTimeMillis();
        }

        @Override
        public void onRenderFail(NativeExpressADView nativeExpressADView) {
            System.currentTimeMillis();
        }

        @Override
        public void onADExposure(NativeExpressADView nativeExpressADView) {
            if (this.feedAd != null) {
                this.feedAd.onExposed();
            }
        }

        @Override
        public void onADClicked(NativeExpressADView nativeExpressADView) {
            if (this.feedAd != null) {
                // adType is the AdRequest's type captured at load time, not adInfo2.adType, which
                // the error path passes to loadAd2.
                this.feedAd.performClick(null, null, adType, new ClickInfo(-1));
            }
        }

        @Override
        public void onADClosed(NativeExpressADView nativeExpressADView) {
            System.currentTimeMillis();
        }

        @Override
        public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            System.currentTimeMillis();
        }

        @Override
        public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            System.currentTimeMillis();
        }

        @Override
        public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            System.currentTimeMillis();
        }

        @Override
        public void onNoAD(AdError adError) {
            // Errors after timeoutFired are dropped without a report.
            if (GdtAdProvider.this.timeoutFired.get()) {
                return;
            }
            GdtAdProvider.this.destroyed.set(true);
            // The SDK code and message are copied into AdError2 so the error report and the
            // ErrorAdItem given to loadAd2 with false carry the same values.
            AdError2 adError2 = new AdError2(adError.getErrorCode(), adError.getErrorMsg());
            GdtAdProvider.this.reportLoadErrorIfEnabled(adInfo2, currentTimeMillis, map, adError2, taskId);
            GdtAdProvider.this.loadAd2(false, new ErrorAdItem(adInfo2).setError(adError2.code, adError2.message), adListener2, adInfo2.sizes, adInfo2.adType, taskId);
        }
    }

    public void loadNativeExpress(AdInfo2 adInfo2, AdListener2 adListener2, Map map, long taskId, int count, AdRequest adRequest) {
        final AdType adType = adRequest.getAdType();
        long currentTimeMillis = System.currentTimeMillis();
        final ExpressAdListener expressAdListener = new ExpressAdListener(adInfo2, adListener2, map, taskId, currentTimeMillis, adType);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(DeviceUtils2.getAppContext(), new ADSize(-1, -2), adInfo2.landingUrl, expressAdListener);
        // setAutoPlayMuted receives the negation of isVolumnOn, so a request with volume on plays
        // unmuted and any other request plays muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(!adRequest.isVolumnOn()).build());
        // count is passed through unchanged as the SDK load count.
        nativeExpressAD.loadAD(count);
    }

    public void loadNativeUnified(AdInfo2 adInfo2, AdListener2 adListener2, Map map, long taskId, int count) {
        long currentTimeMillis = System.currentTimeMillis();
        // Same timing as the express path, but with no AdRequest available no video options are
        // set.
        new NativeUnifiedAD(DeviceUtils2.getAppContext(), adInfo2.landingUrl, new UnifiedAdListener(adInfo2, adListener2, map, taskId, currentTimeMillis)).loadData(count);
    }

    /**
     * Keeps no reference to the loaded wrapper, so unlike ExpressAdListener it forwards no
     * exposure or click events itself.
     */
    class UnifiedAdListener implements NativeADUnifiedListener {
        private final AdInfo2 adInfo2;
        private final AdListener2 adListener2;
        private final Map map;
        private final long taskId;
        private final long currentTimeMillis;

        UnifiedAdListener(AdInfo2 adInfo2, AdListener2 adListener2, Map map, long taskId, long currentTimeMillis) {
            this.adInfo2 = adInfo2;
            this.adListener2 = adListener2;
            this.map = map;
            this.taskId = taskId;
            this.currentTimeMillis = currentTimeMillis;
        }

        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(map);
            if (GdtAdProvider.this.timeoutFired.get()) {
                // After timeoutFired, a non-empty list with positive startTime is still handed to
                // a UnifiedFeedAd constructor; loadAd2 is not called either way.
                if (adInfo2.startTime > 0 && list != null) {
                    if (!list.isEmpty()) {
                        new UnifiedFeedAd(list, adInfo2, site);
                    }
                }
                return;
            }
            GdtAdProvider.this.destroyed.set(true);
            if (list == null || list.isEmpty()) {
                // Null or empty lists take the onNoAD path with code 0 and return before any
                // wrapper is built.
                onNoAD(new AdError(0, "no ad"));
                return;
            }
            UnifiedFeedAd unifiedFeedAd = new UnifiedFeedAd(list, adInfo2, site);
            GdtAdProvider.this.tryLoadItem(adInfo2, adListener2, adInfo2.sizes, map, taskId, unifiedFeedAd, currentTimeMillis);
        }

        @Override
        public void onNoAD(AdError adError) {
            if (GdtAdProvider.this.timeoutFired.get()) {
                return;
            }
            GdtAdProvider.this.destroyed.set(true);
            AdError2 adError2 = new AdError2(adError.getErrorCode(), adError.getErrorMsg());
            GdtAdProvider.this.reportLoadErrorIfEnabled(adInfo2, currentTimeMillis, map, adError2, taskId);
            GdtAdProvider.this.loadAd2(false, new ErrorAdItem(adInfo2).setError(adError2.code, adError2.message), adListener2, adInfo2.sizes, adInfo2.adType, taskId);
        }
    }

    public void loadRewardVideo(AdInfo2 adInfo2, AdListener2 adListener2, int tag, Map map, long taskId) {
        long currentTimeMillis = System.currentTimeMillis();
        String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(map);
        this.rewardVideoAd = new RewardVideoAD(DeviceUtils2.getAppContext(), adInfo2.landingUrl, new RewardAdListener(site, adInfo2, adListener2, map, currentTimeMillis, taskId));
        // rewardVideoAd is assigned before loadAD, so the field already holds this instance when
        // onADLoad reads it.
        this.rewardVideoAd.loadAD();
    }

    /**
     * rewardAdapter lives from onADLoad until onADClose; exposed limits the show report to one per
     * listener.
     */
    class RewardAdListener implements RewardVideoADListener {
        private boolean exposed = false;
        private TencentRewardAdapter rewardAdapter = null;
        final AdInfo2 adInfo2;
        final AdListener2 adListener2;
        final long startTime;
        final String site;
        final Map map;
        final long taskId;

        RewardAdListener(String site, AdInfo2 adInfo2, AdListener2 adListener2, Map map, long startTime, long taskId) {
            this.site = site;
            this.adInfo2 = adInfo2;
            this.adListener2 = adListener2;
            this.map = map;
            this.startTime = startTime;
            this.taskId = taskId;
        }

        @Override
        public void onADLoad() {
            if (GdtAdProvider.this.timeoutFired.get()) {
                // After timeoutFired the adapter is still built when startTime is positive, so
                // later expose, reward, click and close callbacks reach it, but it is not passed
                // to loadAd2.
                if (this.adInfo2.startTime > 0) {
                    this.rewardAdapter = new TencentRewardAdapter(GdtAdProvider.this.rewardVideoAd, this.adInfo2, this.site, this.adListener2);
                    return;
                }
                return;
            }
            GdtAdProvider.this.destroyed.set(true);
            this.rewardAdapter = new TencentRewardAdapter(GdtAdProvider.this.rewardVideoAd, this.adInfo2, this.site, this.adListener2);
            // Success is reported before loadAd2 with true hands the adapter on.
            GdtAdProvider.this.reportLoadSuccessIfEnabled(this.adInfo2, this.startTime, this.map, this.taskId, this.rewardAdapter);
            GdtAdProvider.this.loadAd2(true, this.rewardAdapter, this.adListener2, this.adInfo2.sizes, this.adInfo2.adType, this.taskId);
        }

        @Override
        public void onVideoCached() {
            System.currentTimeMillis();
        }

        @Override
        public void onADShow() {
        }

        @Override
        public void onADExpose() {
            // If no adapter exists, nothing is reported and exposed stays false, so a later
            // exposure with an adapter can still report.
            if (!this.exposed && this.rewardAdapter != null) {
                this.exposed = true;
                AdLoader.reportShowAd(this.rewardAdapter, this.site, null);
            }
        }

        @Override
        public void onReward(Map<String, Object> map) {
            if (this.rewardAdapter != null) {
                // The SDK reward callback is turned into onShow2 on the adapter.
                this.rewardAdapter.onShow2();
            }
        }

        @Override
        public void onADClick() {
            if (this.rewardAdapter != null) {
                AdLoader.reportClickAd(this.rewardAdapter, this.site, null);
            }
        }

        @Override
        public void onVideoComplete() {
        }

        @Override
        public void onADClose() {
            if (this.rewardAdapter != null) {
                this.rewardAdapter.onDismissed(false);
            }
            // Clearing the adapter after onDismissed(false) makes later click, reward or exposure
            // callbacks do nothing.
            this.rewardAdapter = null;
        }

        @Override
        public void onError(AdError adError) {
            // As in the native listeners, an error after timeoutFired is dropped without a report.
            if (GdtAdProvider.this.timeoutFired.get()) {
                return;
            }
            GdtAdProvider.this.destroyed.set(true);
            AdError2 adError2 = new AdError2(adError.getErrorCode(), adError.getErrorMsg());
            GdtAdProvider.this.reportLoadErrorIfEnabled(this.adInfo2, this.startTime, this.map, adError2, this.taskId);
            GdtAdProvider.this.loadAd2(false, new ErrorAdItem(this.adInfo2).setError(adError2.code, adError2.message), this.adListener2, this.adInfo2.sizes, this.adInfo2.adType, this.taskId);
        }
    }

    public void loadSplash(AdInfo2 adInfo2, AdListener2 adListener2, long taskId) {
        // The request is reported with a null map, unlike dispatchLoad, which passes the caller's
        // map.
        reportRequest(adInfo2, null);
        // isShow is false for this load, so the timed-out path in onADLoaded may still build a
        // presenter.
        SplashListener splashListener = new SplashListener(adListener2, System.currentTimeMillis(), adInfo2, taskId, false);
        // A height of 0 or less gives a 3000 fetch delay; a height of 5000 gives 5000 and a height
        // of -1 gives 3000.
        int fetchDelay = adInfo2.height <= 0 ? 3000 : adInfo2.height;
        this.splashAd = new SplashAD(DeviceUtils2.getAppContext(), adInfo2.landingUrl, splashListener, fetchDelay);
        this.splashAd.preLoad();
        // preLoad runs before fetchAdOnly, which fetches without a container; the presenter built
        // in onADLoaded receives the SplashAD.
        this.splashAd.fetchAdOnly();
    }

    /**
     * closable starts true and is cleared on a click, on a no-ad result, or 4500 ms after a timely
     * load; its value at dismissal is what the presenter receives.
     */
    public class SplashListener implements SplashADZoomOutListener {
        public final AdInfo2 adConfig;
        public final AdListener2 listener;
        public boolean closable = true;
        public boolean isShow;
        public TencentSplashAdapter presenter = null;
        public final long startTime;
        public final long taskId;

        public SplashListener(AdListener2 adListener2, long startTime, AdInfo2 adInfo2, long taskId, boolean isShow) {
            this.listener = adListener2;
            this.startTime = startTime;
            this.adConfig = adInfo2;
            this.taskId = taskId;
            this.isShow = isShow;
        }

        @Override
        public boolean isSupportZoomOut() {
            // Only SPLASH configs allow zoom-out; any other type using this listener returns
            // false.
            return this.adConfig.adType == AdType.SPLASH;
        }

        @Override
        public void onZoomOut() {
            if (this.presenter != null) {
                // The presenter is reset when the splash zooms out.
                this.presenter.onReset();
            }
        }

        @Override
        public void onZoomOutPlayFinish() {

        }

        @Override
        public void onADDismissed() {
            if (this.presenter != null) {
                // Dismissal reaches the presenter only when no timeout fired or the presenter
                // reports itself deferred.
                if (!GdtAdProvider.this.timeoutFired.get() || this.presenter.isDeferred()) {
                    this.presenter.onDismissed(this.closable);
                    // The CountdownHelper instance is released on dismiss only for SPLASH, the only type
                    // that supports zoom-out.
                    if (isSupportZoomOut()) {
                        CountdownHelper.getInstance().release();
                    }
                }
            }
        }

        @Override
        public void onNoAD(final AdError adError) {
            // A no-ad result after timeout is dropped; otherwise closable is cleared and
            // handleResult and loadAd2 receive the same ErrorAdItem.
            if (!GdtAdProvider.this.timeoutFired.get()) {
                GdtAdProvider.this.destroyed.set(true);
                this.closable = false;
                final AdError2 adError2 = new AdError2(adError.getErrorCode(), adError.getErrorMsg());
                ErrorAdItem errorItem = new ErrorAdItem(this.adConfig).setError(adError2.code, adError2.message);
                GdtAdProvider.this.handleResult(errorItem, startTime, false, adError2, taskId);
                GdtAdProvider.this.loadAd2(false, errorItem, this.listener, this.adConfig.sizes, this.adConfig.adType, this.taskId);
            }
        }

        @Override
        public void onADPresent() {

        }

        @Override
        public void onADClicked() {
            // A click clears closable before performClick, so a later dismissal passes false to
            // the presenter.
            if (this.presenter != null && (!GdtAdProvider.this.timeoutFired.get() || this.presenter.isDeferred())) {
                this.closable = false;
                this.presenter.performClick(null, null, this.presenter.getAdType(), null);
            }
        }

        @Override
        public void onADTick(long millisUntilFinished) {
            if (this.presenter != null && (!GdtAdProvider.this.timeoutFired.get() || this.presenter.isDeferred())) {
                // Ticks follow the same gate as dismissal and clicks: no timeout, or a deferred
                // presenter.
                this.presenter.onTick(millisUntilFinished);
            }
        }

        @Override
        public void onADExposure() {
            this.presenter.onExposed();
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            // After timeout a presenter is still built, with isShow false, when startTime is
            // positive and this listener is not in show mode; it is not passed to loadAd2.
            if (GdtAdProvider.this.timeoutFired.get()) {
                if (this.adConfig.startTime > 0 && !this.isShow) {
                    this.presenter = new TencentSplashAdapter(GdtAdProvider.this.splashAd, this.adConfig, null, false, this.listener);
                }
                return;
            }
            GdtAdProvider.this.destroyed.set(true);
            // The delayed task runs on the inherited handler; a dismissal more than 4500 ms after
            // a timely load passes false.
            GdtAdProvider.this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashListener.this.closable = false;
                }
            }, 4500L);
            this.presenter = new TencentSplashAdapter(GdtAdProvider.this.splashAd, this.adConfig, null, this.isShow, this.listener);
            // handleResultShow runs before loadAd2, so the result is recorded before the presenter
            // is handed to the listener.
            GdtAdProvider.this.handleResultShow(this.presenter, this.startTime, true, null, this.taskId, false);
            GdtAdProvider.this.loadAd2(true, this.presenter, this.listener, this.adConfig.sizes, this.adConfig.adType, this.taskId);
        }
    }
}
