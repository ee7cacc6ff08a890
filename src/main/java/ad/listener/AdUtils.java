/*
 * Static helpers that connect ad SDK objects to an AdShowHandler2 controller. Each bindController
 * overload registers the controller as the download-confirm listener on one SDK type: the express
 * view, the banner view, the interstitial or the reward video. The class is final and holds no
 * state, so every call acts only on the object passed in.
 */
package ad.listener;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeExpressADView;

public final class AdUtils {
    public static void bindActivity(AdInteractionHost host, Activity activity) {

    }

    public static void unbindActivity(AdInteractionHost host) {

    }

    /** Downloads started from the express ad view are confirmed through the controller. */
    public static void bindController(NativeExpressADView view, AdShowHandler2 controller) {
        view.setDownloadConfirmListener(controller);
    }

    /**
     * The overload is picked by the static type of the first argument, so callers must pass the
     * concrete SDK type.
     */
    public static void bindController(com.qq.e.ads.banner2.UnifiedBannerView view, AdShowHandler2 controller) {
        view.setDownloadConfirmListener(controller);
    }

    public static void bindController(com.qq.e.ads.interstitial2.UnifiedInterstitialAD ad, AdShowHandler2 controller) {
        ad.setDownloadConfirmListener(controller);
    }

    public static void bindController(com.qq.e.ads.rewardvideo.RewardVideoAD ad, AdShowHandler2 controller) {
        ad.setDownloadConfirmListener(controller);
    }
}
