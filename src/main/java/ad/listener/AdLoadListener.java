package ad.listener;

import com.ralvolin.video.sdk.ad.keep.AdController;

/**
 * An interstitial listener that also receives the loaded ad's controller.
 */
public interface AdLoadListener extends InterstitialAdListener {
    void onAdLoaded(AdController ad);
}
