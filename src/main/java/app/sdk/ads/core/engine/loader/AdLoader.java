/*
 * Loads ads for a placement, reports each outcome as an AdReportEvent, and passes the result to an
 * AdListener2, an AdGetter or the caller. requestAd either starts an asynchronous AdLoadRequest or
 * falls back to an AdGroup's backup groups. The asynchronous callback goes through dispatchResult
 * into reportLoadResult. That method runs filterAds and then renders, notifies or retries once
 * from the backups. loadAdWithFallback and loadAd are the blocking variants: they wait up to three
 * seconds for the same request and return the AdGroup instead of calling a listener. validateAd
 * and buildStatusCode decide which ads are kept and which status code is reported.
 */
package app.sdk.ads.core.engine.loader;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.AdGetter;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdGroup;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.http.model.AdBaseBean;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.android.volley.NetworkError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import ad.gdt.adapter.AdLoader.AdError2;
import ad.gdt.adapter.AdLoader.AdListener2;
import ad.gdt.adapter.AdLoader.SkipContainer;

import app.ad.item.AdItem;
import app.ad.item.DataAdapter;
import app.ad.item.ErrorAdItem;

import ad.http.request.ApiRequest;
import ad.http.request.ResponseFuture;

import app.sdk.ads.core.engine.net.listener.AdListener2Defaults;

import ad.request.AdLoadRequest;

import ad.report.AdReportEvent;

import app.ads.manager.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class AdLoader {
    /**
     * Lazily created shared instance. It holds no state, because every other member is static.
     */
    public static AdLoader instance;

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }


    /**
     * Reads the "site" entry of the request data. It returns null when the map or the entry is
     * missing, because the exception from calling toString on null is caught.
     * Collections.emptyMap, for example, gives null.
     */
    public static String getSite(Map data) {
        try {
            return data.get("site").toString();
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Reports the request event for an asynchronous load. It is called only for non-cached
     * callbacks, so the same request is not reported twice.
     */
    public static void reportAdRequest(String eid, boolean isAe, Map data, boolean isRender, AdRequest adRequest) {
        reportAd(eid, isAe, data, isRender, adRequest);
    }


    /**
     * Starts a rendered splash load with the main source (isAe true) and no extra data, so the
     * site is null. The event hash is the activity reference's hashCode, or 0 when there is no
     * reference.
     */
    public static void loadSplashAd(final WeakReference<Activity> reference, final WeakReference<ViewGroup> weakReference,
                                    SkipContainer skipContainer, final AdListener2 adListener, long id, AdRequest adRequest, String requestId) {
        loadAdInternal(reference, weakReference, skipContainer, adListener, true, requestId, reference == null ? 0 : reference.hashCode(), Collections.emptyMap(), id, null, adRequest);
    }

    /**
     * Loads without a skip container. isAe picks the main request (true) or the backup groups of
     * adReq (false).
     */
    public static void loadAdWithoutSkip(final WeakReference<Activity> reference, WeakReference<ViewGroup> weakReference,
                                         boolean isAe, String requestId, final AdListener2 adListener, int hash, Map data, long id, AdGroup adReq, AdRequest adRequest) {
        loadAdInternal(reference, weakReference, null, adListener, isAe, requestId, hash, data, id, adReq, adRequest);
    }

    /**
     * Uses adId as the request id, so events from this load share that id instead of a generated
     * UUID.
     */
    public static void loadAdById(final WeakReference<Activity> reference, WeakReference<ViewGroup> weakReference,
                                  final AdListener2 adListener, int hash, long id, AdRequest adRequest, String adId) {
        loadAdWithoutSkip(reference, weakReference, true, adId, adListener, hash, Collections.emptyMap(), id, null, adRequest);
    }

    /**
     * Always passes isRender true, so results are shown or reported to the listener as AdItems
     * rather than handed back through onAdFailed.
     */
    public static void loadAdInternal(final WeakReference<Activity> reference, final WeakReference<ViewGroup> weakReference
            , final SkipContainer skipContainer, final AdListener2 adListener, final boolean isAe, final String externWhich,
                                       final int eventHash, Map data, long id, AdGroup adReq, AdRequest adRequest) {
        requestAd(reference, weakReference, skipContainer, adListener, isAe, externWhich, eventHash, data, id, true, adReq, adRequest);
    }


    /**
     * Entry point for every load path. With isAe false it re-evaluates adReq's backup groups
     * synchronously; otherwise it fires an AdLoadRequest whose callbacks finish in dispatchResult
     * or in the failure reporting below.
     */
    public static void requestAd(final WeakReference<Activity> reference, final WeakReference<ViewGroup> weakReference, final SkipContainer skipContainer
            , final AdListener2 adListener, final boolean isAe, String externWhich, final int eventHash, final Map data, final long id,
                                  final boolean isRender, AdGroup adReq, final AdRequest adRequest) {
        final AdType adType = adRequest.getAdType();
        final String realWhich;
        // An empty or null id is replaced by a fresh UUID, so every event of this load carries a
        // non-empty id.
        if (TextUtils.isEmpty(externWhich)) {
            externWhich = DeviceUtils2.generateUuid();
        }
        realWhich = externWhich;
        final long start = System.currentTimeMillis();
        // The backup path needs an AdGroup whose currentIndex is not -1. Otherwise the load fails
        // at once: silently through onAdFailed(null) when not rendering, or through an ErrorAdItem
        // when rendering.
        if (!isAe) {
            if (adReq == null || adReq.currentIndex == -1) {
                if (!isRender) {
                    if (adListener != null) {
                        adListener.onAdFailed(null);
                    }
                } else {
                    notifyListener(false, new ErrorAdItem(new AdInfo2(adType, id, false, realWhich, "no valid dd ad data")), adListener, new int[]{0, 0});
                }
            } else {
                // Marks the group invalid and moves the backup groups into adGroups, then clears
                // the backups so a second swap would find nothing. The re-check passes async
                // false, so reportLoadResult cannot loop back here.
                adReq.valid = false;
                adReq.adGroups.clear();
                adReq.adGroups.addAll(adReq.backupGroups);
                adReq.backupGroups.clear();
                reportLoadResult(reference, weakReference, skipContainer, adListener, false, realWhich, eventHash, data, id, isRender, adReq, start, false, adRequest);
            }
        } else {
            // The request runs asynchronously, and all state it needs is captured by the anonymous
            // callback. onSuccess and onFailure are forwarded to AdListener2Defaults, and the
            // results arrive through the Cached variants.
            new AdLoadRequest(reference, realWhich, true, getSite(data), id, adRequest, new ad.callback.AdListener2() {
                @Override
                public void onSuccess(int accessFrom, AdBaseBean adBaseBean) {
                    AdListener2Defaults.onSuccess(this, accessFrom, adBaseBean);
                }

                @Override
                public void onSuccessCached(int accessFrom, AdBaseBean adBaseBean, boolean cache) {
                    // The response bean is cast to AdGroup and routed to the overload below.
                    onSuccessCached(accessFrom, (AdGroup) adBaseBean, cache);
                }

                public void onSuccessCached(int accessFrom, AdGroup adGroup, boolean cache) {
                    // Cached results skip the request report, so only real network round trips are
                    // counted.
                    if (!cache) {
                        reportAdRequest(realWhich, true, data, isRender, adRequest);
                    }
                    dispatchResult(reference, weakReference, skipContainer, adListener, true, realWhich, eventHash, data, id, isRender, adGroup, start, cache, adRequest);
                }

                @Override
                public void onFailure(int errCode, String strMsg) {
                    AdListener2Defaults.onFailure(this, errCode, strMsg);
                }

                @Override
                public void onFailureCached(int errCode, String strMsg, boolean cache) {
                    if (!cache) {
                        reportAdRequest(realWhich, true, data, isRender, adRequest);
                        // With no AdInfo2, buildStatusCode maps only errCode. For example, 1 gives
                        // "3", 2 gives "4", and anything else, such as 500, gives "5".
                        final String ecode = AdLoader.getStatusCode(null, errCode, null);
                        final String time = String.valueOf((System.currentTimeMillis() - start));
                        AdReportEvent event = new AdReportEvent(getSite(data), null, false)
                                .putAdAction("2")
                                .putAeid(isRender ? realWhich : null)
                                .putTime(time)
                                .putAdCategory(isAe ? "0" : "1")
                                .putAdPos(adRequest.getCodeId())
                                .putEcode(ecode);
                        // Splash events carry a "launch" extension, "new" or "back", taken from
                        // adRequest.isNew.
                        if (adType == AdType.SPLASH) {
                            event.putExtend("launch", adRequest.isNew() ? "new" : "back");
                        }
                        event.reportNow();
                    }
                    if (!isRender) {
                        if (adListener != null) {
                            adListener.onAdFailed(null);
                        }
                    } else {
                        AdError2 error2;
                        // The failure message is parsed as JSON with "code" and "msg". Plain text
                        // or missing keys fall back to code 0 with the raw message.
                        try {
                            JSONObject object = new JSONObject(strMsg);
                            error2 = new AdError2(object.getInt("code"), object.getString("msg"));
                        } catch (Throwable throwable) {
                            error2 = new AdError2(0, strMsg);
                        }
                        notifyListener(false, new ErrorAdItem(new AdInfo2(adType, id, true, realWhich, error2.code, error2.message)), adListener, new int[]{0, 0});
                        // Splash listeners also receive onProgress(1000L) after the failure, the
                        // same value used on the other splash failure paths.
                        if (adType == AdType.SPLASH && adListener != null) {
                            adListener.onProgress(1000L);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Forwards the asynchronous result unchanged to reportLoadResult.
     */
    public static void dispatchResult(WeakReference reference, WeakReference weakReference, SkipContainer skipContainer
            , AdListener2 adListener, boolean async, String externWhich, int eventHash, Map data, long id,
                                       boolean isRender, AdGroup adGroup, long start, boolean cache, AdRequest adRequest) {
        reportLoadResult(reference, weakReference, skipContainer, adListener, async, externWhich, eventHash, data, id, isRender, adGroup, start, cache, adRequest);
    }

    /**
     * Picks the AdGetter strategy. A null group gives SYNC, a multi group gives MULTI_SYNC, and
     * otherwise currentIndex 0 gives SYNC while any other index, such as -1 or 2, gives ASYNC.
     */
    public static AdGetter.AdGetterType getGetterType(AdGroup adGroup) {
        return adGroup != null ? (adGroup.isMulti() ? AdGetter.AdGetterType.MULTI_SYNC :
                (adGroup.currentIndex == 0 ? AdGetter.AdGetterType.SYNC :
                        AdGetter.AdGetterType.ASYNC)) : AdGetter.AdGetterType.SYNC;
    }

    /**
     * Reports a load result and acts on it. On success it renders, notifies or returns the group.
     * On failure it retries once from the backup groups when async is true, or reports the failure
     * to the listener when async is false.
     */
    public static void reportLoadResult(final WeakReference<Activity> reference, final WeakReference<ViewGroup> weakReference, final SkipContainer skipContainer
            , final AdListener2 adListener, final boolean async, final String externWhich, final int eventHash, Map data, long id,
                                         boolean isRender, AdGroup result, long start, boolean cache, AdRequest adRequest) {
        final String time = String.valueOf((System.currentTimeMillis() - start));
        AdType adType;
        // The event is prepared with action "1" before the outcome is known. The failure branches
        // overwrite the action with "2" and add an ecode. The category is "0" for asynchronous
        // results and "1" for backup re-checks.
        AdReportEvent event = new AdReportEvent(getSite(data), null, false)
                .putAdAction("1")
                .putAdPos(adRequest.getCodeId())
                .putAeid(isRender ? externWhich : null)
                .putTime(time)
                .putAdCategory(async ? "0" : "1");
        if ((adType = adRequest.getAdType()) == AdType.SPLASH) {
            event.putExtend("launch", adRequest.isNew() ? "new" : "back");
        }
        //广告获取成功
        if (result != null && result.adGroups != null && !result.adGroups.isEmpty() && !result.adGroups.get(0).isEmpty()) {
            AdInfo2 firstAd = result.adGroups.get(0).get(0);
            // filterAds removes invalid ads and empty groups from result in place. It returns the
            // status code of the last ad it removed, or "" when nothing was removed.
            String ecode = AdLoader.filterAds(result);
            event.putAdSrc(firstAd.packageName).putAdId(firstAd.landingUrl);
            if (firstAd.groups == null) {
                event.putAdType(String.valueOf(firstAd.showCount));
            }
            // Filtering may leave no groups even though the response had ads. For example, a
            // single group of two ads that both fail validateAd ends up empty here.
            if (result.adGroups.isEmpty()) {//广告不可用
                // Failures are reported only for non-cached results that are either asynchronous
                // or have no further index (currentIndex -1).
                if (!cache && (async || result.currentIndex == -1)) {
                    event.putAdAction("2").putEcode(ecode).reportNow();
                }

                // An asynchronous failure retries once. With currentIndex -1 it goes through
                // requestAd with isAe false, which fails there. Otherwise it swaps in the backups
                // and re-checks with async false.
                if (async) {
                    if (result.currentIndex == -1) {
                        requestAd(reference, weakReference, skipContainer, adListener, false, externWhich, eventHash, data, id, isRender, result, adRequest);
                    } else {
                        result.valid = false;
                        result.adGroups.clear();
                        result.adGroups.addAll(result.backupGroups);
                        result.backupGroups.clear();
                        reportLoadResult(reference, weakReference, skipContainer, adListener, false, externWhich, eventHash, data, id, isRender, result, start, cache, adRequest);
                    }

                } else {
                    if (!isRender) {
                        if (adListener != null) {
                            adListener.onAdFailed(null);
                        }
                    } else {
                        notifyListener(false, new ErrorAdItem(new AdInfo2(adRequest.getAdType(), id, false, externWhich, "no valid ad data")), adListener, new int[]{0, 0});
                        if (adRequest.getAdType() == AdType.SPLASH && adListener != null) {
                            adListener.onProgress(1000L);
                        }
                    }

                }
            } else {//获取的广告可用
                // Success is reported only when rendering, and under the same cache and index
                // conditions as the failure report.
                if (!cache && isRender && (async || result.currentIndex == -1)) {
                    event.reportNow();
                }
                if (isRender) {
                    // Splash receives firstAd.expireTime as progress first, then the AdGetter
                    // chosen by getGetterType renders directly into the container with the skip
                    // view.
                    if (adRequest.getAdType() == AdType.SPLASH) {//开屏走自己的渲染方式
                        if (adListener != null) {
                            adListener.onProgress(firstAd.expireTime);
                        }
                        AdGetter.create(getGetterType(result)).renderAd(result, reference, weakReference, skipContainer, adListener, id, 0, adRequest);
                    } else {
                        // Reward video types are not shown here. They are wrapped in a DataAdapter
                        // and delivered as a successful result for the listener to show.
                        if (adRequest.getAdType() == AdType.REWARD_VIDEO || adRequest.getAdType() == AdType.REWARD_VIDEO_DOWNLOAD) {
                            DataAdapter dataAdapter = new DataAdapter(result);
                            notifyListener(true, dataAdapter, adListener, new int[]{0, 0});
                        } else {
                            showAdWithParams(result, reference, weakReference, adListener, eventHash, data, id, adRequest);
                        }
                    }
                } else {
                    // When not rendering, the filtered group is handed back through onAdFailed,
                    // unlike the failure paths, which pass null.
                    if (adListener != null) {
                        adListener.onAdFailed(result);
                    }
                }
            }
        } else {
            // No usable response. The ecode is built with errCode 0, which gives "5".
            String ecode = AdLoader.getStatusCode(null, 0, null);
            if (!cache && (async || result.currentIndex == -1)) {
                event.putAdAction("2").putEcode(ecode).reportNow();
            }

            // A null result also goes to requestAd, which fails there because there are no backup
            // groups to use.
            if (async) {
                if (result == null || result.currentIndex == -1) {
                    requestAd(reference, weakReference, skipContainer, adListener, false, externWhich, eventHash, data, id, isRender, result, adRequest);
                } else {
                    result.valid = false;
                    result.adGroups.clear();
                    result.adGroups.addAll(result.backupGroups);
                    result.backupGroups.clear();
                    reportLoadResult(reference, weakReference, skipContainer, adListener, false, externWhich, eventHash, data, id, isRender, result, start, false, adRequest);
                }
            } else {
                if (!isRender) {
                    if (adListener != null) {
                        adListener.onAdFailed(null);
                    }
                } else {
                    notifyListener(false, new ErrorAdItem(new AdInfo2(adRequest.getAdType(), id, false, externWhich, "no valid dd ad data")), adListener, new int[]{0, 0});
                    if (adRequest.getAdType() == AdType.SPLASH && adListener != null) {
                        adListener.onProgress(1000L);
                    }
                }
            }
        }
    }


    /**
     * Delivers a result to the listener at location {0, 0}. It returns true when there is no
     * listener or the call completed. It returns false if the listener threw, because that
     * exception is printed and not passed to the loader.
     */
    public static boolean notifyListener(boolean success, AdItem item, AdListener2 adListener, int[] location) {
        if (adListener == null) {
            return true;
        }
        try {
            adListener.onResult(success, item, location);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }

    /**
     * showAdWithParams with empty extra data, so getSite yields null for the events.
     */
    public static void showAd(final AdGroup adGroup, final WeakReference<Activity> reference, final WeakReference<ViewGroup> weakReference
            , final AdListener2 adListener, int hash, long adId, AdRequest adRequest) {
        showAdWithParams(adGroup, reference, weakReference, adListener, hash, Collections.emptyMap(),
                adId, adRequest);
    }

    /**
     * Chooses the AdGetter by getGetterType and lets it request and show the ad in the given
     * container.
     */
    public static void showAdWithParams(final AdGroup adGroup, final WeakReference<Activity> reference, final WeakReference<ViewGroup> weakReference
            , final AdListener2 adListener, int hash, Map data, long adId, AdRequest adRequest) {
        AdGetter.create(getGetterType(adGroup)).requestAd(adGroup, reference, weakReference, adListener, hash,
                data, adId, 0, adRequest);
    }


    // 先同步请求主广告，不可用时再使用备用广告
    public static AdGroup loadAdWithFallback(Object activity, Map data, long adId, AdRequest adRequest) {
        // Both attempts share one generated request id. The second attempt runs only when the
        // first returned null or a group with enabled false, and it works from that first group's
        // backups.
        String adRequestId = DeviceUtils2.generateUuid();
        AdGroup adGroup = loadAd(activity, adRequestId, true, data, adId, null, adRequest);
        if (adGroup != null && adGroup.enabled) {
            return adGroup;
        }
        adGroup = loadAd(activity, adRequestId, false, data, adId, adGroup, adRequest);
        return adGroup;
    }

    /**
     * Blocking load. With isAe false it only swaps in the backup groups of the given AdGroup. With
     * isAe true it sends the request, waits for the response and returns it, marking it disabled
     * when nothing usable remains.
     */
    public static AdGroup loadAd(Object activity, String adRequestId, boolean isAe, Map data, long adId,
                                  AdGroup adRequest, AdRequest adRequestParam) {
        // No group, or a group at currentIndex -1, yields null. Otherwise the same swap as in
        // requestAd is done and the group is returned without a network call.
        if (!isAe) {
            if (adRequest == null || adRequest.currentIndex == -1) {
                return null;
            } else {
                adRequest.valid = false;
                adRequest.adGroups.clear();
                adRequest.adGroups.addAll(adRequest.backupGroups);
                adRequest.backupGroups.clear();
                return adRequest;
            }
        } else {
            final long start = System.currentTimeMillis();
            try {
                // The request is built from the AdLoadRequest without a callback, and the response
                // is collected by the ResponseFuture instead. The activity is set as the request
                // tag.
                ApiRequest request = new AdLoadRequest(activity, adRequestId, isAe, getSite(data), adId, adRequestParam, null).createRequest();
                ResponseFuture responseFuture = ResponseFuture.create();
                request.setTag(activity);
                request.enqueue(responseFuture);
                // Blocks the calling thread for up to 3000 ms. A timeout or any other failure
                // lands in the catch block, which reports it and returns null.
                AdGroup adReq = (AdGroup) responseFuture.get(3000L, TimeUnit.MILLISECONDS);
                // Cached responses send no events, here or in the branches below.
                if (!responseFuture.isCached()) {
                    new AdReportEvent(getSite(data), null, false)
                            .putAdAction("0")
                            .putAeid(adRequestId)
                            .putAdCategory(isAe ? "0" : "1")
                            .putAdPos(adRequestParam.getCodeId())
                            .reportNow();
                }
                final String time = String.valueOf((System.currentTimeMillis() - start));
                // An empty response is returned rather than null when it is non-null, with enabled
                // false so loadAdWithFallback moves to the backups.
                if (adReq == null || adReq.adGroups == null || adReq.adGroups.isEmpty() || adReq.adGroups.get(0).isEmpty()) {
                    if (!responseFuture.isCached()) {
                        final String ecode = AdLoader.getStatusCode(null, 0, null);
                        new AdReportEvent(getSite(data), null, false)
                                .putAdAction("2")
                                .putAeid(adRequestId)
                                .putTime(time)
                                .putAdCategory(isAe ? "0" : "1")
                                .putAdPos(adRequestParam.getCodeId())
                                .putEcode(ecode).reportNow();
                    }
                    // A null response is returned as null, which loadAdWithFallback also treats as
                    // unusable.
                    if (adReq != null) {
                        adReq.enabled = false;
                    }
                    return adReq;
                }
                AdInfo2 ad = adReq.adGroups.get(0).get(0);
                // Filtering mutates adReq. The first ad is captured before it, so the events
                // describe that ad even if it was removed.
                final String ecode = AdLoader.filterAds(adReq);
                // Every ad failed validation. The group is kept but marked disabled, and the
                // filter's status code is reported.
                if (adReq.adGroups.isEmpty()) {
                    if (!responseFuture.isCached()) {
                        new AdReportEvent(getSite(data), ad, true)
                                .putAdAction("2")
                                .putTime(time)
                                .putAdCategory(isAe ? "0" : "1")
                                .putAdPos(adRequestParam.getCodeId())
                                .putEcode(ecode).reportNow();
                    }
                    adReq.enabled = false;
                } else {
                    if (!responseFuture.isCached()) {
                        new AdReportEvent(getSite(data), ad, true)
                                .putAdAction("1")
                                .putAdPos(adRequestParam.getCodeId())
                                .putTime(time)
                                .putAdCategory(isAe ? "0" : "1")
                                .reportNow();
                    }
                }

                return adReq;
            } catch (Throwable e) {
                // A Future timeout is a java.util.concurrent.TimeoutException, not Volley's
                // TimeoutError, so classifyError returns 0 and the ecode is "5".
                final String ecode = AdLoader.getStatusCode(null, AdLoader.classifyError(e), null);
                new AdReportEvent(getSite(data), null, false)
                        .putAdAction("2")
                        .putAdPos(adRequestParam.getCodeId())
                        .putEcode(ecode)
                        .putAeid(adRequestId)
                        .putAdCategory(isAe ? "0" : "1")
                        .reportNow();
            }
            return null;
        }
    }

    /**
     * Builds the action "0" request event. The id is attached only when rendering, and splash
     * requests add the launch extension.
     */
    public static void reportAd(String which, boolean isAe, Map data, boolean isRender, AdRequest adRequestParam) {
        AdReportEvent adReportEvent = new AdReportEvent(getSite(data), null, false)
                .putAdAction("0")
                .putAdPos(adRequestParam.getCodeId())
                .putAeid(isRender ? which : null)
                .putAdCategory(isAe ? "0" : "1");
        if (adRequestParam.getAdType() == AdType.SPLASH) {
            adReportEvent.putExtend("launch", adRequestParam.isNew() ? "new" : "back");
        }
        adReportEvent
                .reportNow();
    }


    // 移除不可用的广告，返回最后一个被移除广告的错误码
    public static String filterAds(AdGroup adGroup) {
        // Walks every group and removes each ad for which validateAd returns null or a String,
        // then drops groups left empty. ecode is overwritten on each removal, so it stays "" when
        // nothing is removed.
        String ecode = "";
        Iterator<List<AdInfo2>> adAppIterator = adGroup.adGroups.iterator();
        while (adAppIterator.hasNext()) {
            List<AdInfo2> app = adAppIterator.next();
            Iterator<AdInfo2> iterator = app.iterator();
            while (iterator.hasNext()) {
                AdInfo2 adInfo2 = iterator.next();
                // With validateAd's null result, buildStatusCode falls through to the ad's own
                // fields to choose the code.
                Object err = validateAd(adInfo2);
                if (err == null || err instanceof String) {
                    ecode = buildStatusCode(adInfo2, 0, err);
                    iterator.remove();
                }
            }
            // Removing empty groups keeps the invariant that any remaining first group has an ad,
            // which reportLoadResult relies on through get(0).get(0).
            if (app.isEmpty()) {
                adAppIterator.remove();
            }
        }
        return ecode;
    }

    /**
     * Delegates to buildStatusCode.
     */
    public static String getStatusCode(AdInfo2 adInfo, int errCode, Object reason) {
        return buildStatusCode(adInfo, errCode, reason);
    }

    /**
     * Maps an ad, or an error number, to a status code string by taking the first matching check.
     */
    public static String buildStatusCode(AdInfo2 adInfo, int errCode, Object reason) {
        String ecode;
        // Ad checks run in order: a String reason, a non-zero errorCode, showType 0, showCount
        // 1002 or 1003, a missing package name, a missing landing URL, and otherwise "5". For
        // example, errorCode 7 gives "7", and showType 1 with showCount 1003 gives "6".
        if (adInfo != null) {
            if (reason instanceof String) {
                ecode = reason.toString();
            } else if (adInfo.errorCode != 0) {
                ecode = String.valueOf(adInfo.errorCode);
            } else if (adInfo.showType == 0) {
                ecode = "0";
            } else if (adInfo.showCount == 1002 || adInfo.showCount == 1003) {
                ecode = "6";
            } else if (TextUtils.isEmpty(adInfo.packageName)) {
                ecode = "1";//包名失效
            } else if (TextUtils.isEmpty(adInfo.landingUrl)) {
                ecode = "2";//链接失效
            } else {
                ecode = "5";
            }
        } else {
            // Without an ad, errCode 1 gives "3", errCode 2 gives "4", and any other value gives
            // "5".
            if (errCode == 1) {
                ecode = "3";
            } else if (errCode == 2) {
                ecode = "4";
            } else {
                ecode = "5";//其他
            }
        }
        return ecode;
    }


    /**
     * Accepts a fixed set of platform names. "toutiao" matches in any case; the rest must match
     * exactly, and null gives false.
     */
    public static boolean isSupportedPlatform(String packageName) {
        return "gdt".equals(packageName)
                || "toutiao".equalsIgnoreCase(packageName)
                || "hongshun".equals(packageName)
                || "ks".equals(packageName)
                || "huawei".equals(packageName)
                || "ks1".equals(packageName)
                || "oppo_sdk".equals(packageName);
    }

    /**
     * Returns Boolean.TRUE for a usable ad and null otherwise, including for a null ad. filterAds
     * removes every ad that gets null.
     */
    public static Object validateAd(AdInfo2 ad) {
        if (ad == null) {
            return null;
        }
        // An ad with sub-groups passes without any other check.
        if (ad.groups != null) {
            return Boolean.TRUE;
        } else if (ad.showCount == 1001) {
            if ("yxly".equals(ad.packageName)) {
                return Boolean.TRUE;
            } else if (!TextUtils.isEmpty(ad.packageName) && isSupportedPlatform(ad.packageName)) {
                if (!TextUtils.isEmpty(ad.landingUrl) && ad.errorCode == 0) {
                    return Boolean.TRUE;
                }
            }
        } else if (ad.showCount == 1002) {
            if (!TextUtils.isEmpty(ad.clickUrl) && ad.errorCode == 0) {
                return Boolean.TRUE;
            }
        } else if (ad.showCount == 1003) {
            if (!TextUtils.isEmpty(ad.packageName)) {
                return Boolean.TRUE;
            }
        } else {
            if (ad.errorCode == 0) {
                return Boolean.TRUE;
            }
        }
        return null;
    }

    /**
     * Maps a load failure to the errCode used by buildStatusCode. AssertionError and a ServerError
     * cause give 1, a NetworkError cause gives 2, and a TimeoutError cause gives 3, which
     * buildStatusCode turns into "5".
     */
    public static int classifyError(Throwable e) {
        if (e instanceof AssertionError) {
            return 1;
        } else if (e instanceof ExecutionException) {
            if (e.getCause() instanceof ServerError) {
                return 1;
            } else if (e.getCause() instanceof NetworkError) {
                return 2;
            } else if (e.getCause() instanceof TimeoutError) {
                return 3;
            }
        }
        // Any other throwable, or an ExecutionException with a different cause, gives 0.
        return 0;
    }

}
