/*
 * Callback handed an AdShowHandler2, extended by ad handle types such as SplashAd2 and BannerAd.
 */
package ad.listener;

public interface AdLifecycleCallback {
    void onResult(AdShowHandler2 handler);
}
