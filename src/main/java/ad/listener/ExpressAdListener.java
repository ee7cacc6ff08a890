/*
 * Express ad callbacks that receive the loaded list of ExpressAdView handles. Each later event
 * passes the affected view: readiness, play, pause, resume, stop, progress, completion and
 * removal.
 */
package ad.listener;

import java.util.List;

public interface ExpressAdListener extends AdInfoListener {
    void onAdReady(ExpressAdView ad);

    void onAdPlay(ExpressAdView ad);

    void onAdPause(ExpressAdView ad);

    void onAdResume(ExpressAdView ad);

    void onAdStop(ExpressAdView ad);

    void onAdProgress(ExpressAdView ad);

    void onAdComplete(ExpressAdView ad);

    void onAdRemove(ExpressAdView ad);

    void onAdLoaded(List<ExpressAdView> ads);
}
