/*
 * Adapts a SplashAD to SplashAdItem, with TencentSplashHandler as its handler. The final isShow
 * flag decides whether showAdView asks adHandler to show and whether the ad may be deferred.
 * extractTexts walks the SDK's private fields, trying several implementation classes, to a
 * JSONObject. parseTexts turns it into text, media URL and a media-type flag.
 */
package app.ad.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.qq.e.ads.AbstractAD;
import com.qq.e.ads.splash.SplashAD;

import ad.gdt.adapter.AdLoader;
import ad.sdk.adapter.BaseAdHandler;
import ad.sdk.adapter.TencentSplashHandler;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class TencentSplashAdapter extends SplashAdItem {
    /**
     * When true, showAdView skips adHandler.show and isDeferred always returns false.
     */
    public final boolean isShow;
    public SplashAD splashAd;

    public TencentSplashAdapter(SplashAD splashAd, AdInfo2 adInfo, String site, boolean isShow, AdLoader.AdListener2 listener) {
        super(adInfo, site, listener);
        this.splashAd = splashAd;
        this.isShow = isShow;
        refreshInteraction();
    }

    public SplashAD getSplashAd() {
        return splashAd;
    }

    @Override
    public void onReset() {
        // A reset is reported to the listener as onZoomOut.
        if (statusListener != null)
            statusListener.onZoomOut();
    }

    @Override
    public boolean showAdView(Activity activity, ViewGroup adContainer, AdLoader.AdListener2 listener) {
        // Returns true in both cases, even when nothing was shown because isShow is true.
        if (!isShow)
            adHandler.show(adContainer);
        return true;
    }

    @Override
    public boolean isDeferred() {
        if (isShow)
            return false;
        return super.isDeferred();
    }

    @Override
    public String getSplashUrl() {
        return null;
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {

    }

    @Override
    public String[] buildUrls() throws Exception {
        // A null splashAd gives null, with no base fallback.
        if (splashAd != null)
            return extractTexts(splashAd);
        return null;
    }

    // Walks the SDK's private fields down to the JSON that describes the ad.
    public static String[] extractTexts(Object splashAd) throws Exception {
        // Field a is declared on AbstractAD, so any SplashAD subclass can be read through it.
        Field f2 = AbstractAD.class.getDeclaredField("a");
        f2.setAccessible(true);
        Object splashObj = f2.get(splashAd);
        Object realData;
        // Three shapes are handled. A b wraps its data in field a; inside it an e is used
        // directly, while a c is unwrapped through j and then mANSplash. A top-level c is
        // unwrapped the same way, and any other class is used directly.
        if (splashObj.getClass().getName().equals("com.qq.e.comm.plugin.splash.b")) {
            Field f3 = splashObj.getClass().getDeclaredField("a");
            f3.setAccessible(true);
            Object bData = f3.get(splashObj);
            if (bData.getClass().getName().equals("com.qq.e.comm.plugin.splash.e")) {
                realData = bData;
            } else if (bData.getClass().getName().equals("com.qq.e.comm.plugin.splash.c")) {
                Field fbData = bData.getClass().getDeclaredField("j");
                fbData.setAccessible(true);
                Object b1Data = fbData.get(bData);
                Field fd2 = b1Data.getClass().getDeclaredField("mANSplash");
                fd2.setAccessible(true);
                realData = fd2.get(b1Data);
            } else {
                realData = bData;
            }
        } else if (splashObj.getClass().getName().equals("com.qq.e.comm.plugin.splash.c")) {
            Field fbData = splashObj.getClass().getDeclaredField("j");
            fbData.setAccessible(true);
            Object b1Data = fbData.get(splashObj);
            Field fd2 = b1Data.getClass().getDeclaredField("mANSplash");
            fd2.setAccessible(true);
            realData = fd2.get(b1Data);
        } else {
            realData = splashObj;
        }

        Field fiz = realData.getClass().getDeclaredField("a");
        fiz.setAccessible(true);
        Object izObj = fiz.get(realData);
        Field fj = izObj.getClass().getDeclaredField("C");
        fj.setAccessible(true);
        Object jObj = fj.get(izObj);

        Field frx = jObj.getClass().getSuperclass().getDeclaredField("I");
        frx.setAccessible(true);
        JSONObject oldrx = (JSONObject) frx.get(jObj);
        return parseTexts(oldrx);
    }

    // Returns text, video or image URL, and "1" for video or "0" for image.
    public static String[] parseTexts(JSONObject oldrx) {
        String[] texts = new String[3];
        // optString gives "" when txt is absent, so texts[0] is never null.
        texts[0] = oldrx.optString("txt");
        texts[1] = oldrx.optString("video", null);
        // isEmpty covers both a missing video and an empty one. Example: {"txt":"hi","img":"u"}
        // gives ["hi","u","0"], and with a non-empty video the result is [txt, video, "1"].
        if (TextUtils.isEmpty(texts[1])) {
            // If img is absent too, texts[1] becomes "", not null.
            texts[1] = oldrx.optString("img");
            texts[2] = "0";
        } else {
            texts[2] = "1";
        }
        return texts;
    }


    @Override
    public BaseAdHandler createHandler() {
        return new TencentSplashHandler(this);
    }


}
