/*
 * Adapts a KsSplashScreenAd to SplashAdItem, with KsSplashAdView as its handler. buildUrls first
 * tries extractTexts, which reads the SDK's private AdResultData and picks a description and one
 * image URL. If that gives null, it falls back to the base implementation.
 */
package app.ad.item;

import android.text.TextUtils;
import android.view.View;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ad.gdt.adapter.AdLoader;
import ad.sdk.adapter.BaseAdHandler;
import ad.sdk.adapter.KsSplashAdView;

import java.lang.reflect.Field;

public class KuaishouSplashAdapter extends SplashAdItem {
    public KsSplashScreenAd splashScreenAd;

    public KuaishouSplashAdapter(KsSplashScreenAd splashScreenAd, AdInfo2 adInfo, AdLoader.AdListener2 listener) {
        super(adInfo, adInfo.title, listener);
        this.splashScreenAd = splashScreenAd;
        refreshInteraction();
    }

    public KsSplashScreenAd getSplashAd() {
        return splashScreenAd;
    }

    @Override
    public BaseAdHandler createHandler() {
        return new KsSplashAdView(this);
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public boolean isBlocked() {
        // Always true for this adapter.
        return true;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {

    }

    @Override
    public String[] buildUrls() throws Exception {
        // extractTexts returns null both for an unsupported implementation and for any failure,
        // and either one sends the call to super.buildUrls.
        String[] rlt = extractTexts(this.splashScreenAd);
        if (rlt != null)
            return rlt;
        return super.buildUrls();
    }

    // Returns the ad description and the first material URL, falling back to cover and icon.
    public static String[] extractTexts(KsSplashScreenAd screenAd) {
        try {
            if (!(screenAd instanceof com.kwad.sdk.splashscreen.b_2)) {
                return null;
            }
            Field f2 = com.kwad.sdk.splashscreen.b_2.class.getDeclaredField("a");
            f2.setAccessible(true);
            AdResultData cObject = (AdResultData) f2.get(screenAd);

            // Only the first AdInfo of the first template is used. An empty list throws here, the
            // catch turns that into null, and buildUrls then falls back.
            AdInfo adInfo = cObject.adTemplateList.get(0).adInfoList.get(0);
            String[] rlt = new String[2];
            rlt[0] = adInfo.adBaseInfo.adDescription;
            AdInfo.AdMaterialInfo materialInfo = adInfo.adMaterialInfo;
            if (materialInfo != null) {
                if (materialInfo.materialFeatureList != null && !materialInfo.materialFeatureList.isEmpty()) {
                    rlt[1] = adInfo.adMaterialInfo.materialFeatureList.get(0).materialUrl;
                    // If the first material's URL is empty, its cover URL is tried next.
                    if (TextUtils.isEmpty(rlt[1])) {
                        rlt[1] = adInfo.adMaterialInfo.materialFeatureList.get(0).coverUrl;
                    }
                }
            }
            // The icon URL is the last fallback. It is used when there is no material info, when
            // the list is empty, or when both the material and cover URLs are empty. Example:
            // materialUrl "" and coverUrl "" give rlt[1] = appIconUrl.
            if (TextUtils.isEmpty(rlt[1])) {
                rlt[1] = adInfo.adBaseInfo.appIconUrl;
            }
            return rlt;
        } catch (Throwable e) {
            // Any failure, a null pointer included, is logged and returns null.
            e.printStackTrace();
            return null;
        }
    }
}
