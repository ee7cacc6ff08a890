/*
 * Base class for ad loaders. It sends request, load, show, click and invalid-ad events through
 * AdReportEvent, and it makes sure at most one result reaches the listener. The load entry points
 * that subclasses override arm a TimeoutTask on a main-looper handler. The real result and the
 * timeout then both go through startLoad, where a compareAndSet on started lets only the first one
 * notify the listener. When the timeout wins, it removes a placeholder view, reports a load error
 * and queues PostTimeout, which delivers an error item. Every static report helper branches on
 * splash versus other ad types; splash events get no site and a launch extend instead.
 */
package ad.gdt.adapter;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;

import ad.cache.AdCacheManager;
import app.ad.config.AppConfig;
import app.ad.item.AdItem;
import app.ad.item.ClickInfo;
import app.ad.item.ErrorAdItem;
import feed.ad.wrapper.FeedAdGroup;
import ads.nativead.adapter.NativeAdWrapper;
import ad.report.AdReportEvent;
import app.ads.manager.MainHandler;

import com.ralvolin.video.sdk.ad.R;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AdLoader {
    /**
     * Gates reporting. reportResult uses it only to decide whether failures are reported, the
     * IfEnabled methods return early without it, and it is passed into AdReportEvent for request
     * and success events.
     */
    public final boolean reportEnabled;
    public final boolean syncEnabled;
    /**
     * Runs on the main looper, so TimeoutTask and PostTimeout run on the UI thread, where the
     * placeholder view can be removed from its container.
     */
    public final MainHandler handler = new MainHandler(Looper.getMainLooper());
    /**
     * Set by the first startLoad call. Later calls return 0 and TimeoutTask stands down once it is
     * true. Nothing in this class resets it, so one instance delivers at most one result.
     */
    public AtomicBoolean started = new AtomicBoolean(false);
    public AtomicBoolean timeoutFired = new AtomicBoolean(false);
    /**
     * Read by TimeoutTask so that a loader marked destroyed gets no timeout result; nothing in
     * this class sets it.
     */
    public AtomicBoolean destroyed = new AtomicBoolean(false);

    /**
     * In reportLoadError, code becomes the ecode field and message the ecode_detail extend.
     * timeout is true for the errors TimeoutTask builds.
     */
    public static class AdError2 {
        public int code;
        public boolean timeout;
        public String message;

        public AdError2(int code, String message) {
            this.code = code;
            this.message = message;
            this.timeout = false;
        }

        public AdError2(int code, String message, boolean timeout) {
            this(code, message);
            this.timeout = timeout;
        }
    }

    public AdLoader(boolean reportEnabled, boolean syncEnabled) {
        this.reportEnabled = reportEnabled;
        this.syncEnabled = syncEnabled;
    }

    /**
     * On success it reports action 4 with no site map, and also the show event when reportShow is
     * set. On failure it reports action 5 only when reportEnabled is true. ad must be non-null on
     * both paths.
     */
    public static final void reportResult(final AdItem ad, final long adStart, final boolean show, AdError2 adError, long taskId,
                                          boolean reportShow, boolean reportEnabled) {
        if (show) {
            reportLoadSuccess(ad.getAdInfo(), adStart, null, ad, reportEnabled);
            if (reportShow) {
                reportShowAd(ad, null, null);
            }
        } else {
            if (reportEnabled) {
                reportLoadError(ad.getAdInfo(), adStart, adError, null);
            }
        }
    }

    public static void reportClickAd(AdItem ad, String site, ClickInfo bundle) {
        reportClickAdWithId(ad, site, bundle, null);
    }

    public static void reportClickAdWithId(AdItem ad, String site, ClickInfo bundle, String splashId) {
        reportClickAdDetail(ad, site, bundle, splashId, null);
    }

    /**
     * Reports action 8. Any exception is caught and printed, so a click report never propagates an
     * error to its caller.
     */
    public static void reportClickAdDetail(AdItem ad, String site, ClickInfo bundle, String splashId, final String clickType) {
        try {
            final AdInfo2 adInfo = ad.getAdInfo();
            AdReportEvent adReportEvent;
            // Splash events carry no site. Their launch extend is new when the ad was preloaded
            // and back otherwise, and the splash id is added only when it is non-empty.
            if (adInfo.adType == AdType.SPLASH) {
                adReportEvent = new AdReportEvent(null, true, ad)
                        .putAdAction("8").putExtend("launch", adInfo.preload ? "new" : "back");
                if (!TextUtils.isEmpty(splashId)) {
                    adReportEvent.putExtend("splashId", splashId);
                }
            } else {
                adReportEvent = new AdReportEvent(site, true, ad).putAdAction("8");
            }
            if (bundle != null){
                adReportEvent.putRank(bundle.rank);
            }
            // urls is read as title, image url and an optional kind. Two entries are needed before
            // the title and the Base64-encoded url are added.
            String[] urls = ad.getUrls();
            if (urls != null && urls.length >= 2) {
                if (!TextUtils.isEmpty(urls[0])) {
                    adReportEvent.put("content-title", urls[0]);
                }
                if (!TextUtils.isEmpty(urls[1])) {
                    // 上报时被base64转码
                    adReportEvent.put("content-url", new String(Base64.encode(urls[1].getBytes(), Base64.DEFAULT)));
                }
            }
            String type;
            // The kind comes from a third entry only when exactly three entries are present: {t,
            // u, "1"} gives video and {t, u, "0"} gives pic. Otherwise isBlocked decides, with
            // true meaning video.
            if (urls != null && urls.length == 3) {
                //第三个值 0:图片，1:视频
                if ("1".equals(urls[2])) {
                    type = "video";
                } else {
                    type = "pic";
                }
            } else {
                type = ad.isBlocked() ? "video" : "pic";
            }
            adReportEvent.put("content-type", type);
            if (!TextUtils.isEmpty(clickType)) {
                adReportEvent.putExtend("type", clickType);
            }
            adReportEvent.reportNow();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Reports action 401. Exceptions are swallowed without printing, unlike in the click and show
     * reports.
     */
    public static void reportInvalidAd(AdInfo2 adInfo) {
        try {
            AdReportEvent adReportEvent;
            if (adInfo.adType == AdType.SPLASH) {
                adReportEvent = new AdReportEvent(null, adInfo, true).putAdAction("401").putExtend("launch", adInfo.preload ? "new" : "back");
            } else {
                adReportEvent = new AdReportEvent(null, adInfo, true).putAdAction("401");
            }
            adReportEvent.reportNow();
        } catch (Throwable t) {

        }
    }

    /**
     * Reports action 5 with the time in milliseconds since adStart; an adStart 1200 ms ago gives
     * time 1200. There is no try/catch here, so adInfo and adError must be non-null. Non-splash
     * events take their site from map through the engine loader's getSite.
     */
    public static void reportLoadError(AdInfo2 adInfo, long adStart, AdError2 adError, Map map) {
        long time = System.currentTimeMillis() - adStart;
        if (adInfo.adType == AdType.SPLASH) {
            new AdReportEvent(null, adInfo, true).putAdAction("5")
                    .putTime(String.valueOf(time))
                    .putExtend("launch", adInfo.preload ? "new" : "back")
                    .putEcode(String.valueOf(adError.code))
                    .putExtend("ecode_detail", adError.message)
                    .reportNow();
        } else {
            new AdReportEvent(app.sdk.ads.core.engine.loader.AdLoader.getSite(map), adInfo, true).putAdAction("5").putTime(String.valueOf(time))
                    .putEcode(String.valueOf(adError.code))
                    .putExtend("ecode_detail", adError.message)
                    .reportNow();
        }
    }

    /**
     * The event is built from item; adInfo supplies only the ad type and the preload flag. Unlike
     * reportLoadError, it passes reportEnabled into the event.
     */
    public static void reportLoadSuccess(AdInfo2 adInfo, long adStart, Map map, AdItem item, boolean reportEnabled) {
        long time = System.currentTimeMillis() - adStart;
        if (adInfo.adType == AdType.SPLASH) {
            new AdReportEvent(null, reportEnabled, item).putAdAction("4").putTime(String.valueOf(time)).putExtend("launch", adInfo.preload ? "new" : "back").reportNow();
        } else {
            new AdReportEvent(app.sdk.ads.core.engine.loader.AdLoader.getSite(map), reportEnabled, item).putAdAction("4").putTime(String.valueOf(time)).reportNow();
        }
    }

    /**
     * Forwards to reportLoadError without using report or timeoutToken. Any gating happens in the
     * caller, as in reportLoadErrorIfEnabled.
     */
    public static void reportFailure(AdInfo2 item, long adStart, Map map, AdError2 adError, boolean report, long timeoutToken) {
        reportLoadError(item, adStart, adError, map);
    }


    public static void reportShowAd(AdItem ad, String site, ClickInfo bundle) {
        reportShowAdDetail(ad, site, bundle, null);
    }

    /**
     * Before reporting action 7, it removes the shown ad from AdCacheManager. A NativeAdWrapper's
     * group, or a FeedAdGroup, is removed only once isDone is true; any other ad is removed at
     * once.
     */
    public static void reportShowAdDetail(AdItem ad, String site, ClickInfo bundle, String splashId) {
        if (ad != null) {
            if (ad instanceof NativeAdWrapper) {
                FeedAdGroup items = ((NativeAdWrapper) ad).getGroup();
                if (items.isDone()) {
                    AdCacheManager.getInstance().removeAd(items);
                }
            } else if (ad instanceof FeedAdGroup) {
                if (((FeedAdGroup) ad).isDone()) {
                    AdCacheManager.getInstance().removeAd(ad);
                }
            } else {
                AdCacheManager.getInstance().removeAd(ad);
            }
        }
        try {
            final AdInfo2 adInfo = ad.getAdInfo();
            AdReportEvent adReportEvent;
            if (adInfo.adType == AdType.SPLASH) {
                adReportEvent = new AdReportEvent(null, true, ad)
                        .putAdAction("7").putExtend("launch", adInfo.preload ? "new" : "back");
                if (!TextUtils.isEmpty(splashId)) {
                    adReportEvent.putExtend("splashId", splashId);
                }
            } else {
                // Unlike the click report, rank is added only for non-splash ads.
                adReportEvent = new AdReportEvent(site, true, ad)
                        .putAdAction("7");
                if (bundle != null){
                    adReportEvent.putRank(bundle.rank);
                }
            }
            String[] urls = ad.getUrls();
            // In debug builds, logs the ad's title and image each time an ad is shown.
            if (AppConfig.isDebug()) {
                if (urls == null) {
                    Log.e("taggg", adInfo.adType + " " + adInfo.packageName + " getMaterial return " + null);
                } else {
                    Log.e("taggg", adInfo.adType + " " + adInfo.packageName + " title " + urls[0] + ", image " + urls[1]);
                }
            }
            // The content fields and the kind rule are the same as in reportClickAdDetail.
            if (urls != null && urls.length >= 2) {
                if (!TextUtils.isEmpty(urls[0])) {
                    adReportEvent.put("content-title", urls[0]);
                }
                if (!TextUtils.isEmpty(urls[1])) {
                    // 上报时被base64转码
                    adReportEvent.put("content-url", new String(Base64.encode(urls[1].getBytes(), Base64.DEFAULT)));
                }
            }
            String type;
            if (urls != null && urls.length == 3) {
                //第三个值 0:图片，1:视频
                if ("1".equals(urls[2])) {
                    type = "video";
                } else {
                    type = "pic";
                }
            } else {
                type = ad.isBlocked() ? "video" : "pic";
            }
            adReportEvent.put("content-type", type);
            adReportEvent.reportNow();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Delivers through startLoad with block 0. It returns 1 when this call notified the listener
     * and 0 when a result had already been delivered.
     */
    public int loadAd2(boolean success, AdItem ad, AdListener2 listener, int[] index, AdType type, long taskId) {
        return startLoad(success, ad, listener, index, type, 0, taskId);
    }

    public int startLoad(boolean success, final AdItem ad, final AdListener2 listener, int[] index, final AdType type,
                         final int block, final long timeoutToken) {
        // compareAndSet decides the race between the real result and PostTimeout. The first caller
        // notifies the listener, and any later caller returns 0 without notifying.
        if (!started.compareAndSet(false, true)) {
            return 0;
        }
        app.sdk.ads.core.engine.loader.AdLoader.notifyListener(success, ad, listener, index);
        return 1;
    }

    public final void handleResult(AdItem ad, long adStart, boolean success, AdError2 adError, long timeoutToken) {
        handleResultShow(ad, adStart, success, adError, timeoutToken, true);
    }

    /**
     * TimeoutTask passes reportShow false with a failed item, so for it only the
     * reportEnabled-gated load error is reported.
     */
    public final void handleResultShow(AdItem ad, long adStart, boolean success, AdError2 adError, long timeoutToken, boolean reportShow) {
        reportResult(ad, adStart, success, adError, timeoutToken, reportShow, this.reportEnabled);
    }

    public void reportLoadSuccessIfEnabled(AdInfo2 adInfo2, long adStart, Map map, long timeoutToken, AdItem item) {
        if (!reportEnabled) {
            return;
        }
        reportLoadSuccess(adInfo2, adStart, map, item, true);
    }

    public void reportLoadErrorIfEnabled(AdInfo2 adInfo2, long adStart, Map map, AdError2 error, long taskId) {
        if (!reportEnabled) {
            return;
        }
        reportFailure(adInfo2, adStart, map, error, false, taskId);
    }

    /**
     * A height of zero or less schedules nothing, and the load then has no timeout. With a height
     * of 3000, TimeoutTask is posted 3000 ms later; adStart is taken now, so the reported time is
     * about 3000.
     */
    public void scheduleTimeout(final AdInfo2 adInfo2, final AdListener2 listener, final Map param, final long taskId, WeakReference<ViewGroup> adContainerRef) {
        // the ad's delay value doubles as the load timeout
        if (adInfo2.height > 0) {
            final long currentTimeMillis = System.currentTimeMillis();
            handler.postDelayed(new TimeoutTask(this, adContainerRef, adInfo2, listener, taskId, currentTimeMillis, param), (long) adInfo2.height);
        }
    }

    /**
     * Overrides must call super, because that call arms the timeout.
     */
    @CallSuper
    public void startLoadWithRequest(final AdInfo2 adInfo2, final AdRequest request, final WeakReference<Activity> activityRef, WeakReference<ViewGroup> adContainerRef, final AdListener2 listener, final int tag, final Map param, final long taskId, final int adCount) {
        scheduleTimeout(adInfo2, listener, param, taskId, adContainerRef);
    }

    /**
     * Passes no param map, so a non-splash timeout report resolves its site from a null map.
     */
    @CallSuper
    public void startLoadWithSkip(final AdInfo2 adInfo2, final WeakReference<Activity> activityRef, final WeakReference<ViewGroup> containerRef, final SkipContainer skipContainer, final AdListener2 listener, final long taskId) {
        scheduleTimeout(adInfo2, listener, null, taskId, containerRef);
    }

    /**
     * Reports action 3, the request event, in the same splash or site form as the other reports.
     */
    public void reportRequest(AdInfo2 adInfo2, Map param) {
        if (adInfo2.adType == AdType.SPLASH) {
            new AdReportEvent(null, adInfo2, this.reportEnabled).putAdAction("3").putExtend("launch", adInfo2.preload ? "new" : "back").reportNow();
        } else {
            new AdReportEvent(app.sdk.ads.core.engine.loader.AdLoader.getSite(param), adInfo2, this.reportEnabled).putAdAction("3").reportNow();
        }
    }

    public void logDebug(String info) {
        if (!AppConfig.isDebug()) {
            return;
        }
        Log.e("tagg", info);
    }

    /**
     * Carries what a timeout needs in order to report and deliver. The container is held weakly,
     * so a pending timeout does not keep the view alive.
     */
    public static class TimeoutTask implements Runnable {
        public final AdLoader adLoader;
        public final WeakReference container;
        public final AdInfo2 ad;
        public final AdListener2 listener;
        public final long taskId;
        public final long adStart;
        public final Map param;

        public TimeoutTask(final AdLoader adLoader, final WeakReference container, final AdInfo2 ad, final AdListener2 listener, final long taskId, final long adStart, final Map param) {
            this.adLoader = adLoader;
            this.container = container;
            this.ad = ad;
            this.listener = listener;
            this.taskId = taskId;
            this.adStart = adStart;
            this.param = param;
        }

        public void run() {
            // This check is not atomic with startLoad. That is why PostTimeout still goes through
            // compareAndSet, and it delivers nothing if a real result arrives in between.
            if (AdLoader.getStarted(this.adLoader).get() || this.adLoader.destroyed.get()) {
                return;
            }
            this.adLoader.timeoutFired.set(true);
            WeakReference container = this.container;
            if (container != null && container.get() != null) {
                // Removes the placeholder view now_ad_temp_view, but only while the container is
                // still alive.
                View viewTemp = ((ViewGroup) this.container.get()).findViewById(R.id.now_ad_temp_view);
                if (viewTemp != null) {
                    ((ViewGroup) this.container.get()).removeView(viewTemp);
                }
            }
            final AdError2 adError = new AdError2(0, "time out", true);
            // Queued at the front of the main queue rather than run here, so delivery runs right
            // after this task returns, once the reporting below is done.
            this.adLoader.handler.postAtFrontOfQueue(new PostTimeout(this));
            // A splash timeout goes through handleResultShow with reportShow false. Other types
            // use reportLoadErrorIfEnabled, which adds the site from param.
            if (ad.adType == AdType.SPLASH) {
                this.adLoader.handleResultShow(new ErrorAdItem(ad), adStart, false, adError, this.taskId, false);
            } else {
                this.adLoader.reportLoadErrorIfEnabled(ad, this.adStart, param, adError, this.taskId);
            }
        }

        public static class PostTimeout implements Runnable {
            public final TimeoutTask timeoutTask;

            public PostTimeout(final TimeoutTask timeoutTask) {
                this.timeoutTask = timeoutTask;
            }

            /**
             * Delivers an ErrorAdItem with code 0 and "time out", using block 1 and the ad's sizes
             * as the index.
             */
            public void run() {
                this.timeoutTask.adLoader.startLoad(false, new ErrorAdItem(this.timeoutTask.ad).setError(0, "time out"), this.timeoutTask.listener, this.timeoutTask.ad.sizes, this.timeoutTask.ad.adType, 1, this.timeoutTask.taskId);
            }
        }
    }

    public static AtomicBoolean getStarted(AdLoader loader) {
        return loader.started;
    }

    /**
     * Reports success only for a non-null, unfinished item, then delivers it. The shown startLoad
     * returns only 0 or 1, so the release branch and the false result need an override that
     * returns 2.
     */
    public boolean tryLoadItem(final AdInfo2 adInfo2, final AdListener2 listener, final int[] index, Map param, long taskId, AdItem item, long adStart) {
        if (item != null && !item.isFinished()) {
            reportLoadSuccessIfEnabled(adInfo2, adStart, param, taskId, item);
        }
        int loadAd2Result = loadAd2(true, item, listener, index, adInfo2.adType, taskId);
        if (loadAd2Result == 2) {
            if (!item.isDeferred()) {
                item.release();
            }
            return false;
        }
        return true;
    }


    public interface AdListener2 {
        void onStart();

        void onProgress(long progress);

        void onEvent(String name, boolean isClick);

        void onAdReady(AdItem item);

        void onAdShown(AdItem item);

        void onAdsLoaded(List<AdItem> list);

        void onAdFailed(AdGroup group);

        void onZoomOut();

        void onResult(boolean success, AdItem item, int[] sizes);
    }


    public interface SkipContainer {
        ViewGroup getSkipContainer();

        View getSkipView(boolean frameLayouts);
    }


    /**
     * Sorts a duration in milliseconds into a bucket whose lower bound is inclusive. 999 gives
     * 0-1s, 1000 gives 1-2s, and 3000 or more gives the last label. Negative values land in 0-1s.
     */
    public static final String durationBucket(long duration) {
        if (duration < 1000) {
            return "0-1s";
        }
        if (duration < 2000) {
            return "1-2s";
        }
        if (duration < 3000) {
            return "2-3s";
        }

        return "大于3s";
    }


}
