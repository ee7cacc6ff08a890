/*
 * Base class for splash-screen ads that relays lifecycle events to the host. Exposure and clicks
 * are reported through AdLoader and passed to a SplashAdListener, while ticks and skips go to a
 * SplashAdExtListener. Dismissals also reach statusListener, and timed-out dismissals send an
 * AdReportEvent. Subclasses supply the handler that performs the actual showing.
 */
package app.ad.item;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.SplashAdExtListener;
import com.ralvolin.video.sdk.ad.keep.SplashAdListener;

import ad.gdt.adapter.AdLoader;
import ad.report.AdReportEvent;
import ad.sdk.adapter.BaseAdHandler;
import ad.sdk.adapter.DownloadConfirmWrapper;
import app.ad.api.AdDownloadConfirmListener;

/**
 * 广告系统提供的开屏广告
 */
public abstract class SplashAdItem extends AdItem {

    /**
     * Splash ad whose showing and download confirmation go through a BaseAdHandler built by
     * createHandler.
     */
    public BaseAdHandler adHandler;

    public SplashAdItem(AdInfo2 adInfo, String site) {
        super(adInfo, site);
        // createHandler runs inside the constructor, before the subclass's own field initializers.
        adHandler = createHandler();
    }

    public SplashAdItem(AdInfo2 adInfo, String site, AdLoader.AdListener2 listener) {
        // This form never calls createHandler. adHandler stays null until refreshInteraction, so
        // showAdView returns false and setDownloadConfirm does nothing.
        super(adInfo, site, listener);
    }

    public abstract BaseAdHandler createHandler();

    @Override
    public void onExposed() {
        // Guarded by exposed, so repeated calls to this method report the show and call
        // onAdExposure only once.
        if (exposed) {
            return;
        }
        exposed = true;
        AdLoader.reportShowAd(this, null, null);
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener)adListener).onAdExposure();
        }
    }

    /**
     * Replaces any existing handler with a new one from createHandler.
     */
    public final void refreshInteraction() {
        this.adHandler = createHandler();
    }

    /**
     * A missing AdInfo2 counts as a first launch; otherwise the preload flag decides, and
     * onDismissed reports the answer as new or back.
     */
    public boolean isFirstLaunch() {
        if (adInfo == null) {
            return true;
        }
        return adInfo.preload;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (adListener instanceof SplashAdExtListener) {
            ((SplashAdExtListener)adListener).onAdTick(millisUntilFinished);
        }
    }

    @Override
    public void setDownloadConfirm(AdDownloadConfirmListener listener) {
        if (adHandler != null) {
            adHandler.onResult(new DownloadConfirmWrapper(listener));
        }
    }

    @Override
    public void onDismissed(boolean timeExpired) {
        if (statusListener != null) {
            statusListener.onEvent(adInfo.packageName, timeExpired);
        }
        if (timeExpired) {
            // Only timed-out dismissals produce this report; a TtSplashAd adds its request id when
            // that id is non-empty.
            AdReportEvent event = new AdReportEvent(null, getAdInfo(), true).putAdAction("9").putExtend("launch", isFirstLaunch() ? "new": "back");
            if (this instanceof TtSplashAd) {
                String splashId = ((TtSplashAd)this).getRequestId();
                if (!TextUtils.isEmpty(splashId)) {
                    event.putExtend("splashId", splashId);
                }
            }
            event.reportNow();
        }
        if (adListener instanceof SplashAdListener) {
            if (timeExpired && adListener instanceof SplashAdExtListener) {
                ((SplashAdExtListener)adListener).onAdSkip();
            }
            ((SplashAdListener)adListener).onAdDismissed();
        }
    }

    /**
     * Always returns false, after notifying statusListener.onAdReady, reporting the click and
     * calling onAdClicked.
     */
    @Override
    public boolean performClick(Activity activity, View view, AdType adType, ClickInfo info) {
        if (statusListener != null) {
            statusListener.onAdReady(this);
        }
        AdLoader.reportClickAd(this, null, null);
        if (adListener instanceof SplashAdListener) {
            ((SplashAdListener)adListener).onAdClicked();
        }
        return false;
    }

    /**
     * Returns true only when a handler exists and has been asked to show into adContainer;
     * activity and listener are not used.
     */
    @Override
    public boolean showAdView(Activity activity, ViewGroup adContainer, AdLoader.AdListener2 listener) {
        if (adHandler != null) {
            adHandler.show(adContainer);
        } else {
            return false;
        }

        return true;
    }
}
