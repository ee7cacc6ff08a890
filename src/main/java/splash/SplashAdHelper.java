/*
 * Drives the splash screen's ad. loadSplashAd stores the container and requests the "launch" ad
 * position. onPrepare hands that container to the ad context, and a successful onAdResult makes it
 * visible and shows the ad through showAd, which reports the exposure. Exposure cancels the
 * activity's ad timer and clears its exit flag. Closing the ad, or getting no ad data, sends the
 * activity on to the main screen. adShown and onResume together close the splash on the second
 * resume after a reset.
 */
package splash;

import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.keep.AdController;
import com.synolor.reader.activity.SplashActivity;

import common.log.Logger;
import app.ad.ActivityAdHandler;
import app.ad.AdContext;
import app.ad.AdEventListener;
import app.ad.AdResult;
import app.ad.BaseAdLoader;

public class SplashAdHelper extends ActivityAdHandler {

    /**
     * Set by loadSplashAd, which must run before onPrepare and onAdResult because both rely on it.
     */
    public ViewGroup container;
    /**
     * Flag read and set by onResume and cleared by resetAdState.
     */
    public boolean adShown = false;
    public SplashActivity splashActivity;

    public SplashAdHelper(SplashActivity activity) {
        super(activity);
        splashActivity = activity;
    }

    /**
     * Shows the ad only while the activity is not finishing. The shown flag is set and the
     * exposure reported only when a listener exists. Any exception is caught and printed so that
     * it does not reach the ad callback.
     */
    private   void showAd(AdContext adContext) {
        try {
            if (adContext == null || adContext.activity.isFinishing()) {
                return;
            }
            AdEventListener listener = adContext.listener;
            AdController adController = adContext.controller;
            if( adController != null){
                adController.show(container);
            }
            if (listener != null) {
                adContext.shown = true;
                listener.onAdExpose(adContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeSplash() {
        if (splashActivity != null) {
            splashActivity.enterMainActivity();
        }
    }
    /**
     * With the flag already set, the splash closes; otherwise the flag is only set, so a later
     * call closes it.
     */
    private void tryFinishSplash() {
        if (adShown) {
            closeSplash();
        } else {
            adShown = true;
        }
    }

    /**
     * Cancels the activity's ad timer once the ad is exposed.
     */
    private void hideLoading() {
        if (splashActivity != null) {
            splashActivity.cancelAdTimer();
        }
    }

    /**
     * Clears the activity's exit flag through setCanExit(false).
     */
    private void proceedToMain() {
        if (splashActivity != null) {
            splashActivity.setCanExit(false);
        }
    }

    @Override
    public void onAdReport(AdResult result) {
        super.onAdReport(result);
        Logger.log("SplashAdHelper==================onAdError");
    }

    @Override
    public void onAdClick(AdContext adContext) {
        super.onAdClick(adContext);
        Logger.log("SplashAdHelper==================onAdClick");
    }

    @Override
    public void onAdResult(AdContext adContext, AdResult result) {
        super.onAdResult(adContext, result);
        Logger.log("SplashAdHelper==================onAdLoaded");
        // A non-null result is treated as a failure: its message is logged and nothing is shown.
        if (result != null) {
            Logger.log("SplashAdHelper==================onAdLoaded error=" + result.message);
            return;
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        AdEventListener listener = adContext.listener;
        // Tapping the ad container reports a close to the listener.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClose(adContext);
                }
            }
        });
        showAd(adContext);
    }

    @Override
    public void onAdExpose(AdContext adContext) {
        // The ad timer is cancelled before the base exposure handling runs.
        hideLoading();
        super.onAdExpose(adContext);
        proceedToMain();
        Logger.log("SplashAdHelper==================onAdShow");

    }

    @Override
    public void onAdClose(AdContext adContext) {
        super.onAdClose(adContext);
        // Any ad close leads on to the main activity.
        closeSplash();
        Logger.log("SplashAdHelper==================onAdFinish");
    }

    @Override
    public void release() {
        // Clearing splashActivity makes the later null checks skip every activity call after
        // release.
        super.release();
        BaseAdLoader.release();
        splashActivity = null;
    }

    @Override
    public void onNoAdData() {
        super.onNoAdData();
        // With no ad to show, the splash moves straight to the main activity.
        closeSplash();
        Logger.log("SplashAdHelper==================requestFail");
    }

    @Override
    public void onPrepare(AdContext adContext) {
        super.onPrepare(adContext);
        // Passes the container to the ad context, so the ad has a view to render into.
        adContext.container = container;
    }

    public void resetAdState() {
        adShown = false;
    }



    /**
     * The first resume after a reset only sets the flag. A later resume, with the flag set, calls
     * tryFinishSplash, which closes the splash.
     */
    public void onResume() {
        if(adShown) {
            tryFinishSplash();
        }
        adShown = true;
    }

    public  void loadSplashAd(ViewGroup container) {
        this.container = container;
        // "launch" is the ad position requested for the splash screen.
        onAdPosition("launch");
        Logger.log("SplashAdHelper==================requestSplashAd");
    }

}
