/*
 * Wraps an openadsdk template feed ad and shows it inside a caller's container. show registers an
 * interaction listener once, then either attaches the already rendered view or asks the SDK to
 * render. onRenderSuccess records the success and attaches the view. onAdShow marks the ad shown
 * and reports one exposure through renderAd. Clicks are reported with the request id read from the
 * ad's media extras. The flags shown, renderSuccess, listenerRegistered and the inherited exposed
 * carry state across callbacks and repeated show calls.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.q;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ads.nativead.adapter.TTAdWrapper;
import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.ToutiaoAdLoader;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * 头条的模板信息流
 */

public class TtNativeExpressAd extends AdItem {

    public TTNativeExpressAd ad;
    //是否已经成功展示广告
    public boolean shown = false;

    /**
     * Set only by onRenderSuccess; once true, later show calls attach the existing view instead of
     * rendering again.
     */
    public boolean renderSuccess = false;

    /**
     * Guards registerInteractionListener so the listener and dislike callback are bound once. The
     * container and animEnd from the first show call are the ones every later render callback
     * uses.
     */
    public boolean listenerRegistered = false;

    private String getRequestId() {
        try {
            // A missing extras map, a missing "request_id" key or a null value all throw here and
            // yield null, so reports then go out without an id.
            Map map = ad.getMediaExtraInfo();
            return map.get("request_id").toString();
        }catch (Throwable t) {
            return null;
        }
    }

    public AdLoader.AdListener2 adListener2;

    public TtNativeExpressAd(TTNativeExpressAd ad, int sidx, AdInfo2 adInfo, String site, AdLoader.AdListener2 adListener2) {
        super(adInfo, site);
        this.ad = ad;
        this.adListener2 = adListener2;
    }

    private void bindDislikeCallback(Activity activity, final TTNativeExpressAd expressAd, AdType type) {
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                try {
                    ((ViewGroup)expressAd.getExpressAdView().getParent()).removeView(expressAd.getExpressAdView());
                    expressAd.destroy();
                }catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public void onShown() {
        shown = true;
        // Passes no view and a ClickInfo of -1; renderAd uses only the click info, for the
        // exposure report.
        renderAd(null, null, new ClickInfo(-1));
    }

    @Override
    public void doRelease() {
        ToutiaoAdLoader.destroyExpressAd(ad);
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo click) {

        if (!exposed && shown) {//only exposed if onShown
            exposed = true;
            AdLoader.reportShowAdDetail(this, site, click, getRequestId());
        }

    }

    @Override
    public String[] buildUrls() {
        return extractCreativeInfo(ad);
    }

    public final TTNativeExpressAd getExpressAd() {
        return ad;
    }

    /**
     * 注册监听并展示广告: 已渲染则直接加入容器, 否则先渲染, 渲染成功后再加入容器
     * @param adContainer 广告容器
     * @param animEnd 添加视图流程结束后执行, 可为 null
     */
    public void show(final ViewGroup adContainer, final Runnable animEnd ) {
        if (isReleased()) {
            return;
        }
        try {
            final TTNativeExpressAd ad = getExpressAd();

            // Registration comes before render so that onRenderSuccess, which does the attaching
            // on the render path, is already in place.
            registerInteractionListener(adContainer, animEnd);

            if (renderSuccess) {
                attachView(getExpressAd().getExpressAdView(), adContainer, animEnd);
            } else {
                ad.render();
            }
        } catch (Throwable t) {
            // Any failure here sets exposed, which stops renderAd from ever reporting an exposure
            // for this item.
            exposed = true;
            t.printStackTrace();
        }
    }

    private void attachView(View adView, ViewGroup adContainer, Runnable animEnd) {
        try {
            // Returns early when there is no view or the view already sits in this container. The
            // finally block still runs animEnd, so each attach attempt runs it exactly once.
            if (adView == null || adView.getParent() == adContainer) {
                return;
            }

            // A view held by another parent is moved first, since Android rejects addView for a
            // child that already has a parent.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            adView.setTag(ad);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adContainer.addView(adView, params);
        } finally {
            if (animEnd != null) {
                animEnd.run();
            }
        }
    }

    private void registerInteractionListener(ViewGroup adContainer, Runnable animEnd) {
        if (listenerRegistered) {
            return;
        }
        listenerRegistered = true;
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                // A click is reported through performClick, and then adListener2.onAdReady is
                // called with this item if a listener was given.
                performClick(null, view, adInfo.adType, new ClickInfo(-1));
                if (adListener2 != null) {
                    adListener2.onAdReady(TtNativeExpressAd.this);
                }
            }

            @Override
            public void onAdShow(View view, int i) {
                onShown();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                renderSuccess = true;
                attachView(view, adContainer, animEnd);
            }
        });

        // The dislike callback needs an Activity, so none is bound when the container's context is
        // not one.
        if (adContainer.getContext() instanceof Activity) {
            bindDislikeCallback((Activity) adContainer.getContext(), ad, adInfo.adType);
        }
    }

    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo click) {
        // Every click is reported with the request id, with no once-only guard; the method then
        // returns false.
        AdLoader.reportClickAdWithId(this, site, click, getRequestId());
        return false;
    }


    public boolean isSkippable() {
        return true;
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public String getSplashUrl() {
        return null;
    }

    public static String[] extractCreativeInfo(TTNativeExpressAd ad) {
        // Handles only ads of SDK class q: its private field c is read reflectively and handed to
        // TTAdWrapper.extractFields. Any other type, or a reflection failure, gives null.
        if (ad instanceof q) {
            try {
                Field f = q.class.getDeclaredField("c");
                f.setAccessible(true);
                Object target = f.get(ad);
                return TTAdWrapper.extractFields(target);
            }catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return null;
    }

}
