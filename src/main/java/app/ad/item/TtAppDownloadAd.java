/*
 * Wraps an interstitial request and an ad content object as a splash-style ad item. Showing the ad
 * and confirming downloads are both handed to that content object. The request comes in through
 * the constructor and the content arrives later through setController. setController must run
 * before setDownloadConfirm or showAdView. doRelease drops the content and passes the request to
 * DspAdLoader.releaseRequest.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import app.ad.api.AdContent;
import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdError2;
import app.ad.api.AdExtras;
import app.ad.api.AdInterstitialRequest;
import ad.nativead.NativeAdInfo;
import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.DspAdLoader;
import ad.sdk.adapter.BaseAdHandler;

public class TtAppDownloadAd extends SplashAdItem {

    public AdInterstitialRequest request;

    public AdContent controller;

    public TtAppDownloadAd(AdInfo2 adInfo, AdInterstitialRequest controller, AdLoader.AdListener2 adListener2) {
        // Passes null as the site to the superclass, so this item carries no site string of its
        // own.
        super(adInfo, null, adListener2);
        this.request = controller;
    }

    @Override
    public void doRelease() {
        // After the content is cleared, a later showAdView throws inside its try block and returns
        // false instead of showing a released ad.
        controller = null;
        DspAdLoader.releaseRequest(request);
    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo click) {

    }


    @Override
    public String getPlacementId() {
        return null;
    }

    public void setController(AdContent controller) {
        this.controller = controller;
    }

    @Override
    public void setDownloadConfirm(AdDownloadConfirmListener realListener) {

        // controller is dereferenced directly, so this throws NullPointerException if
        // setController has not run yet; nothing here catches it.
        controller.setAdDownloadConfirmListener(new AdDownloadConfirmListener() {
            @Override
            public void show(Activity context, int dlTips, ConfirmActionListener listener) {
                // The content's ConfirmActionListener is wrapped rather than passed through. Each
                // call the caller's dialog makes (apk info request, cancel, confirm) is forwarded
                // unchanged to the listener the content supplied.
                realListener.show(context, dlTips, new ConfirmActionListener() {
                    @Override
                    public void requestApkInfo(ApkInfoLoadListener apkInfoLoadListener) {
                        // APK info results travel the other way: onLoaded, onEmpty or onError from
                        // the content's loader are relayed, with the same arguments, to the loader
                        // the caller passed in.
                        listener.requestApkInfo(new ApkInfoLoadListener() {
                            @Override
                            public void onLoaded(NativeAdInfo adInfoData, AdExtras request) {
                                apkInfoLoadListener.onLoaded(adInfoData, request);
                            }

                            @Override
                            public void onEmpty() {
                                apkInfoLoadListener.onEmpty();
                            }

                            @Override
                            public void onError(AdError2 error) {
                                apkInfoLoadListener.onError(error);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        listener.onConfirm();
                    }
                });
            }
        });

    }

    @Override
    public boolean showAdView(Activity activity, ViewGroup parent, AdLoader.AdListener2 listener) {
        try {
            // Returns false when show throws, for example on a null controller. The failure is
            // logged.
            controller.show(parent);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    @Override
    public BaseAdHandler createHandler() {
        // No handler object is created for this item type.
        return null;
    }
}
