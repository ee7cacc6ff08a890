/*
 * Adapts an SDK SplashAd to SplashAdItem, with OppoSplashHandler as its handler. showAdView only
 * marks the ad as exposed. Release goes through SplashNativeLoader.destroySplashAd. buildUrls
 * reaches the ad core through private fields and methods, either directly or through one wrapper
 * class, then reads a text and a URL from it. On failure it falls back to the base implementation.
 */
package app.ad.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.SplashNativeLoader;
import ad.sdk.adapter.BaseAdHandler;
import ad.sdk.adapter.OppoSplashHandler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OppoSplashAdapter extends SplashAdItem {
    public SplashAd splashAd;

    public OppoSplashAdapter(SplashAd splashAd, AdInfo2 adInfo) {
        super(adInfo, adInfo.title);
        this.splashAd = splashAd;
        refreshInteraction();
    }

    @Override
    public BaseAdHandler createHandler() {
        return new OppoSplashHandler(this);
    }

    @Override
    public boolean showAdView(Activity activity, ViewGroup adContainer, AdLoader.AdListener2 listener) {
        // The container and activity are not used. Showing only triggers onExposed and always
        // reports success.
        onExposed();
        return true;
    }

    @Override
    public void doRelease() {
        SplashNativeLoader.destroySplashAd(splashAd);
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    // Looks up a no-argument method declared on the class or any of its superclasses.
    private Method findMethod(Object object, String methodName) {
        // Climbs the class hierarchy until cls becomes null above Object. Any error other than
        // NoSuchMethodException stops the search and returns null.
        Class<?> cls = object.getClass();
        while (cls != null) {
            try {
                return cls.getDeclaredMethod(methodName);
            } catch (NoSuchMethodException e) {
                cls = cls.getSuperclass();
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {

    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    private String[] extractTexts(Object object) throws Exception {
        Field f2 = null;
        Object cObject = null;
        // Field f is declared on b_2 and read from the given object. Field g is then looked up on
        // the runtime class of the value it holds.
        f2 = com.opos.mobad.i.b_2.class.getDeclaredField("f");
        f2.setAccessible(true);
        cObject = f2.get(object);
        Field f22 = cObject.getClass().getDeclaredField("g");
        f22.setAccessible(true);
        com.opos.mobad.i.c_2.a_2 oldMn = (com.opos.mobad.i.c_2.a_2) f22.get(cObject);
        String[] rlt = new String[2];
        rlt[0] = oldMn.j.c.h();
        // If h() is empty, g() is used for the text. k() always supplies the second entry.
        if (TextUtils.isEmpty(rlt[0])) {
            rlt[0] = oldMn.j.c.g();
        }
        rlt[1] = oldMn.j.c.k();
        return rlt;
    }

    @Override
    public String[] buildUrls() throws Exception {
        try {
            // mSplashAdImpl holds either the ad core itself or a wrapper whose class name is
            // checked below.
            Field f2 = SplashAd.class.getDeclaredField("mSplashAdImpl");
            f2.setAccessible(true);
            Object object = f2.get(splashAd);
            if (object instanceof com.opos.mobad.i.b_2) {
                return extractTexts(object);
            }
            if (object.getClass().getName().equals("com.opos.mobad.d.a.i")) {
                f2 = object.getClass().getDeclaredField("i");
                f2.setAccessible(true);

                object = f2.get(object);
                // findMethod may return null, and then invoke throws. The catch below sends that
                // to super.buildUrls.
                Method m = this.findMethod(object, "h");
                Object adCore = m.invoke(object);
                if (adCore instanceof com.opos.mobad.i.b_2) {
                    return extractTexts(adCore);
                }
            }
        } catch (Throwable e) {
            // Every reflection failure is logged and falls through to the base implementation, so
            // this method does not throw from its own lookups.
            e.printStackTrace();
        }
        return super.buildUrls();
    }
}
