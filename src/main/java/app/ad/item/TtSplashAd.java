/*
 * Wraps an openadsdk splash ad as a splash item whose display is handled by a SplashAdView.
 * Exposure and clicks are reported to AdLoader with the request id from the ad's media extras, and
 * they are forwarded to the listener when it is a SplashAdListener. The exposed flag limits
 * exposure to one report and one listener call. buildUrls and doRelease read private fields of the
 * SDK class e_2 by reflection.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.bytedance.sdk.openadsdk.component.splash.e_2;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.SplashAdListener;

import ads.nativead.adapter.TTAdWrapper;
import ad.gdt.adapter.AdLoader;
import ad.sdk.adapter.BaseAdHandler;
import ad.sdk.adapter.SplashAdView;

import java.lang.reflect.Field;
import java.util.Map;

public class TtSplashAd extends SplashAdItem {

    public TTSplashAd splashAd;

    public TtSplashAd(AdInfo2 adInfo, TTSplashAd bean) {
        super(adInfo, adInfo.title);
        splashAd = bean;

        // Runs after splashAd is assigned, so the wrapped ad is already set when
        // refreshInteraction runs.
        refreshInteraction();
    }

    public static String[] extractSplashInfo(TTSplashAd ad) {
        try {
            // Handles only e_2 instances: private field e is read and passed to
            // TTAdWrapper.extractFields. Any other type, or any reflection error, yields null.
            if (ad instanceof e_2) {
                Field f = e_2.class.getDeclaredField("e");
                f.setAccessible(true);
                Object target = f.get(ad);
                return TTAdWrapper.extractFields(target);
            }
        } catch (Throwable t) {
        }
        return null;
    }

    @Override
    public void onExposed() {
        // Repeated exposure callbacks return here, so AdLoader and the listener each hear about
        // exposure once per item.
        if (exposed) {
            return;
        }
        exposed = true;
        AdLoader.reportShowAdDetail(this, site, null, getRequestId());

        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdExposure();
        }
    }

    @Override
    public void doRelease() {
        // For e_2 ads, private field r is read; when it holds a NativeExpressView that still has a
        // parent, its method l is called. Any reflection failure is silently ignored.
        if (splashAd instanceof e_2) {
            try {
                Field f = e_2.class.getDeclaredField("r");
                f.setAccessible(true);
                Object target = f.get(splashAd);
                if (target instanceof NativeExpressView) {
                    NativeExpressView nativeExpressView = (NativeExpressView) target;
                    if (nativeExpressView.getParent() != null) {
                        nativeExpressView.l();
                    }
                }
            }catch (Throwable t) {
            }
        }
    }

    @Override
    public BaseAdHandler createHandler() {
        return new SplashAdView(this);
    }

    public TTSplashAd getSplashAd() {
        return splashAd;
    }

    public String getRequestId() {
        try {
            if (splashAd != null) {
                Map map = splashAd.getMediaExtraInfo();
                return map.get("request_id").toString();
            }
        }catch (Throwable t) {
        }
        return null;
    }

    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo click) {
        // Each click is reported with no once-only guard and null click info, then passed to a
        // SplashAdListener; the method always returns false.
        AdLoader.reportClickAdWithId(this, site, null, getRequestId());

        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener) adListener).onAdClicked();
        }
        return false;
    }


    @Override
    public String[] buildUrls() throws Exception {
        try {
            if (splashAd != null) {
                // A null ad gives null; extractSplashInfo already turns its own failures into
                // null.
                return extractSplashInfo(splashAd);
            } else {
                return null;
            }
        } catch (Throwable t) {
            logDebug("tt splash test error, " + t.toString());
            return null;
        }
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {

    }
}
