/*
 * Loads ads through the com.bytedance openadsdk TTAdNative client and adapts each result to the
 * AdLoader contract. startLoadWithRequest picks the reward video, full-screen video, feed or
 * native express API from the request's ad type and ad.clickCount, and startLoadWithSkip loads a
 * splash ad. Every SDK listener follows one pattern: if the inherited timeoutFired flag is already
 * set, it drops or destroys the result. Otherwise it sets the inherited destroyed flag, reports
 * the outcome and calls loadAd2 or tryLoadItem. The constructor must initialise the SDK before
 * creating the single adNative that every load method shares.
 */
package ad.gdt.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.MainThread;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.sdk.adapter.AdSize;
import app.ad.item.ErrorAdItem;
import app.ad.item.TtFullScreenVideoAd;
import app.ad.item.TtNativeExpressAd;
import app.ad.item.TtRewardVideoAd;
import app.ad.item.TtSplashAd;
import app.device.ScreenUtil;
import app.ads.manager.DeviceUtils2;
import feed.ad.wrapper.TouTiaoFeedAd;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲SDK的广告加载器
 */

public class ToutiaoAdLoader extends AdLoader {

    /**
     * Created once per loader; every load method issues its request through this instance.
     */
    public TTAdNative adNative;

    public ToutiaoAdLoader(boolean isHotAd) {
        super(true, isHotAd);

        //先初始化穿山甲sdk，之后才能获取TTAdManager
        AdSdkHelper.init(DeviceUtils2.getAppContext());

        // Depends on AdSdkHelper.init having run just above; getAdManager is called only after it.
        adNative = AdSdkHelper.getAdManager().createAdNative(DeviceUtils2.getAppContext());
    }

    @Override
    public void startLoadWithRequest(final AdInfo2 ad, final AdRequest adRequest, final WeakReference<Activity> mActivity,
                                     final WeakReference<ViewGroup> mContainer,
                                     final AdListener2 listener, int order, final Map params, final long taskId,
                                     int adCount) {

        reportRequest(ad, params);

        //激励视频走激励视频接口；全屏视频走全屏视频接口；其余情况ct为1时走NativeExpress（需传入可放置广告的mContainer），否则走信息流广告
        if (adRequest.getAdType() == AdType.REWARD_VIDEO || adRequest.getAdType() == AdType.REWARD_VIDEO_DOWNLOAD) {
            loadRewardVideo(ad, listener, params, taskId, adCount);
        } else if (adRequest.getAdType() == AdType.FULL_SCREEN_VIDEO) {
            // Full-screen video receives no ad count, unlike the other three paths.
            loadFullScreenVideo(ad, listener, params, taskId);
        } else {

            if (ad.clickCount != 1) {
                loadFeedAd(ad, listener, params, taskId, adCount);
            } else {
                loadNativeExpressAd(ad, mContainer == null ? null : mContainer.get(), listener, params, taskId, adCount, adRequest);
            }
        }

        // The superclass runs after the SDK request has been issued, with unchanged arguments.
        super.startLoadWithRequest(ad, adRequest, mActivity, mContainer, listener, order, params, taskId, adCount);

    }

    @Override
    public void startLoadWithSkip(final AdInfo2 ad, WeakReference<Activity> mActivity, final WeakReference<ViewGroup> mContainer,
                                  SkipContainer mSkip, final AdListener2 listener, final long taskId) {
        // Splash loading needs only the container; the Activity is passed on to the superclass but
        // not used here.
        loadSplashAd(ad, mContainer == null ? null : mContainer.get(), listener, taskId);

        super.startLoadWithSkip(ad, mActivity, mContainer, mSkip, listener, taskId);
    }

    /**
     * 加载开屏广告
     *
     * @param ad
     * @param mContainer
     * @param listener
     * @param taskId
     */
    public void loadSplashAd(final AdInfo2 ad, final ViewGroup mContainer, final AdListener2 listener, final long taskId) {

        reportRequest(ad, null);

        //开屏广告参数

        int width = 0, height = 0;
        if (mContainer != null) {
            width = mContainer.getWidth();
            height = mContainer.getHeight();
        }
        // A zero product catches either side being unmeasured. For example, a 0x500 container on a
        // 1080x1920 screen becomes 1080x1645, since 1920 * 6 / 7 truncates to 1645.
        if (width * height == 0) {      //宽高为0时，宽取满屏，高取屏幕6/7
            width = ScreenUtil.getScreenWidth();
            height = (int) (ScreenUtil.getScreenHeight() * 6f / 7f);
        }

        //setExpressViewAcceptedSize(width, height)需要传入dp值，须先进行px转dp
        AdSlot adSlot = null;
        // Only the clickCount 1 slot also sets an express view size, converted from px to dp; the
        // other slot gives the image size in px alone.
        if(ad.clickCount == 1) {        //ct = 1时采用自渲染开屏，否则采用普通的广告开屏
            adSlot = new AdSlot.Builder()
                    .setCodeId(ad.landingUrl) //广告id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .setExpressViewAcceptedSize(ScreenUtil.pxToDp(DeviceUtils2.getAppContext(), width), ScreenUtil.pxToDp(DeviceUtils2.getAppContext(), height))
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(ad.landingUrl) //广告id
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(width, height)
                    .build();
        }

        final long startTime = System.currentTimeMillis();

        // ad.height is used as the splash timeout in milliseconds when positive, otherwise 3000;
        // it is passed to loadSplashAd.
        int timeout = ad.height > 0 ? ad.height : 3000;

        adNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {

                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                AdError2 error = new AdError2(code, message);
                ErrorAdItem adItem = new ErrorAdItem(ad).setError(error.code, error.message);

                handleResult(adItem, startTime, false, error, taskId);

                loadAd2(false, adItem, listener, ad.sizes, ad.adType, taskId);
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd bean) {

                if (bean == null) {
                    onError(0, "no ad");
                    return;
                }

                // The wrapper is built before the timeout check, so a late splash is simply
                // returned from without further handling.
                TtSplashAd adItem = new TtSplashAd(ad, bean);

                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                // Splash success is reported through handleResultShow, while feed and express use
                // tryLoadItem and the video paths use reportLoadSuccessIfEnabled.
                handleResultShow(adItem, startTime, true, null, taskId, false);

                loadAd2(true, adItem, listener, ad.sizes, ad.adType, taskId);
            }

            @MainThread
            @Override
            public void onTimeout() {
                // The SDK's own timeout is routed into onError with code 0, so it takes the same
                // timeout check and failure path.
                onError(0, "timeout.get()");
            }
        }, timeout);
    }

    /**
     * 加载信息流广告
     *
     * @param ad
     * @param listener
     * @param mParams
     * @param taskId
     * @param adCount
     */
    private void loadFeedAd(final AdInfo2 ad, final AdListener2 listener, final Map mParams, final long taskId, int adCount) {

        // Feed slots always request a 640x320 image size and the caller's ad count.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad.landingUrl) //广告id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(adCount)
                .build();

        final long startTime = System.currentTimeMillis();

        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {

            @Override
            public void onError(int code, String message) {

                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                AdError2 error = new AdError2(code, message);
                reportLoadErrorIfEnabled(ad, startTime, mParams, error, taskId);
                ErrorAdItem adItem = new ErrorAdItem(ad).setError(error.code, error.message);

                loadAd2(false, adItem, listener, ad.sizes, ad.adType, taskId);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {

                if(ads == null || ads.isEmpty()) {
                    onError(0, "no ad");
                    return ;
                }

                String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(mParams) ;

                TouTiaoFeedAd adItem = new TouTiaoFeedAd(ads, ad, site) ;


                if (timeoutFired.get()) {        //超时已过，不再处理
                    // A late batch is destroyed ad by ad unless the wrapper is deferred, in which
                    // case the SDK objects stay alive for it.
                    if (!adItem.isDeferred()) {
                        for (TTFeedAd feedAd : ads) {
                            destroyFeedAd(feedAd);
                        }
                    }
                    return;
                }
                destroyed.set(true);

                tryLoadItem(ad, listener, ad.sizes, mParams, taskId, adItem, startTime);

            }
        });
    }

    /**
     * 加载NativeExpress广告
     *
     * @param ad
     * @param mContainer
     * @param listener
     * @param mParams
     * @param taskId
     * @param adCount
     */
    public void loadNativeExpressAd(final AdInfo2 ad, ViewGroup mContainer, final AdListener2 listener,
                                     final Map mParams, final long taskId, int adCount, AdRequest adRequest) {

        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(ad.landingUrl) //广告id
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize(640, 320);
        boolean isSizeValid = false;
        if (mContainer != null) {
            int width = ScreenUtil.pxToDp(DeviceUtils2.getAppContext(), mContainer.getWidth());
            int height = ScreenUtil.pxToDp(DeviceUtils2.getAppContext(), mContainer.getHeight());
            // The container is measured in px and converted to dp; both sides must be positive.
            // Otherwise, for example when the container has not been laid out yet and is 0 wide,
            // the size falls back to adRequest.getAdSize().
            isSizeValid = width > 0 && height > 0;
            if (isSizeValid) {
                builder.setExpressViewAcceptedSize(width, height);
            }
        }
        if (!isSizeValid) {
            AdSize adSize = adRequest.getAdSize();
            builder.setExpressViewAcceptedSize(adSize.getWidth(), adSize.getHeight());
        }

        AdSlot adSlot = builder.build();

        final long startTime = System.currentTimeMillis();

        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            // Holds the wrapper created in onNativeExpressAdLoad, including the one kept after a
            // timeout.
            public TtNativeExpressAd adItem = null ;

            @Override
            public void onError(int code, String message) {

                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                AdError2 error = new AdError2(code, message);
                reportLoadErrorIfEnabled(ad, startTime, mParams, error, taskId);
                ErrorAdItem adItem = new ErrorAdItem(ad).setError(error.code, error.message);

                loadAd2(false, adItem, listener, ad.sizes, ad.adType, taskId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                if (ads == null || ads.size() == 0) {
                    onError(0, "no ad");
                    return;
                }

                // After a timeout with ad.startTime > 0, the first ad is kept in the listener
                // field and the rest are destroyed; otherwise every ad is destroyed. In neither
                // case does it reach tryLoadItem.
                if (timeoutFired.get()) {
                    //超时后仅在startTime > 0时保留第一条广告，其余广告销毁
                    if(ad.startTime > 0) {
                        String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(mParams) ;

                        TTNativeExpressAd v = ads.remove(0) ;


                        destroyExpressAds(ToutiaoAdLoader.this, ads);

                        adItem = new app.ad.item.TtNativeExpressAd(v, ad.sequence, ad, site, listener);
                    } else {
                        destroyExpressAds(ToutiaoAdLoader.this, ads);
                    }

                    return;
                }
                destroyed.set(true);

                String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(mParams) ;

                // Removing the first ad from the SDK's list leaves only the extras for
                // destroyExpressAds. With 3 ads, the first is wrapped and the other 2 are
                // destroyed.
                TTNativeExpressAd v = ads.remove(0) ;

                destroyExpressAds(ToutiaoAdLoader.this, ads);

                adItem = new app.ad.item.TtNativeExpressAd(v, ad.sequence, ad, site, listener);

                tryLoadItem(ad, listener, ad.sizes, mParams, taskId, adItem, startTime);
            }
        });
    }

    private void destroyExpressAdList(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }
        // Each ad goes through destroyExpressAd, which catches its own Throwable, so one failing
        // destroy does not stop the rest.
        for (TTNativeExpressAd ad : ads) {
            ToutiaoAdLoader.destroyExpressAd(ad);
        }
    }

    /**
     * A Throwable from destroy is printed, not rethrown; a null ad also ends up in this catch.
     */
    public static void destroyExpressAd(TTNativeExpressAd ad) {
        try {
            ad.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void destroyFeedAd(TTFeedAd ad) {
        try {
            ad.destroy();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Static bridge to the private instance method; it takes a raw List, so callers get no
     * element-type check.
     */
    public static void destroyExpressAds(ToutiaoAdLoader mToutiao, List ads) {
        mToutiao.destroyExpressAdList(ads);
    }


    /**
     * 加载激励视频广告
     *
     * @param ad
     * @param listener
     * @param mParams
     * @param taskId
     * @param adCount
     */
    private void loadRewardVideo(final AdInfo2 ad, final AdListener2 listener,
                                 final Map mParams, final long taskId, int adCount) {

        // Reward slots request the full screen size in px plus a fixed reward name, amount 3,
        // orientation 1 and an empty media extra.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad.landingUrl) //广告id
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .setImageAcceptedSize(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight())
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setOrientation(1)  //视频播放方向
                .setMediaExtra("")
                .build();

        final long startTime = System.currentTimeMillis();

        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                AdError2 error = new AdError2(code, message);
                reportLoadErrorIfEnabled(ad, startTime, mParams, error, taskId);
                ErrorAdItem adItem = new ErrorAdItem(ad).setError(error.code, error.message);

                loadAd2(false, adItem, listener, ad.sizes, ad.adType, taskId);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                if (ttRewardVideoAd == null) {
                    onError(0, "no ad");
                    return;
                }


                // The wrapper is built before the timeout check; a late ad is returned from
                // without being handed on.
                TtRewardVideoAd adItem = new app.ad.item.TtRewardVideoAd(ad, ttRewardVideoAd);

                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                // Success is reported before loadAd2(true) delivers the item to the listener.
                reportLoadSuccessIfEnabled(ad, startTime, mParams, taskId, adItem);
                loadAd2(true, adItem, listener, ad.sizes, ad.adType, taskId);
            }

            @Override
            public void onRewardVideoCached() {
            }
        });
    }

    /**
     * 全屏视频广告的加载
     * @param ad
     * @param listener
     * @param mParams
     * @param taskId
     */
    private void loadFullScreenVideo(final AdInfo2 ad, final AdListener2 listener, final Map mParams, final long taskId) {
        //全屏视频参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ad.landingUrl)
                .setSupportDeepLink(true)
                .setImageAcceptedSize((int)(ScreenUtil.getScreenWidth() * 0.8), (int)(ScreenUtil.getScreenHeight() * 0.8))
                .build();

        final long startTime = System.currentTimeMillis();

        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                AdError2 error = new AdError2(code, message);
                reportLoadErrorIfEnabled(ad, startTime, mParams, error, taskId);
                ErrorAdItem adItem = new ErrorAdItem(ad).setError(error.code, error.message);

                loadAd2(false, adItem, listener, ad.sizes, ad.adType, taskId);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {

                if (ttFullScreenVideoAd == null) {
                    onError(0, "no ad");
                    return;
                }
                // The site read from the parameters is stored in the wrapper, as in the feed path.
                String site = app.sdk.ads.core.engine.loader.AdLoader.getSite(mParams);
                TtFullScreenVideoAd adItem = new TtFullScreenVideoAd(ad, ttFullScreenVideoAd, site);

                if (timeoutFired.get()) {        //超时已过，不再处理
                    return;
                }
                destroyed.set(true);

                reportLoadSuccessIfEnabled(ad, startTime, mParams, taskId, adItem);
                loadAd2(true, adItem, listener, ad.sizes, ad.adType, taskId);
            }

            @Override
            public void onFullScreenVideoCached() {
            }
        });
    }
}
