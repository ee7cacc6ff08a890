/*
 * Interstitial handle that can be shown and dismissed.
 */
package ad.listener;

public interface InterstitialAd extends AdLifecycleCallback {
    void show();

    void dismiss();
}
