/*
 * Full-screen listener that also receives the loaded ad as an AdController.
 */
package ad.listener;

import com.ralvolin.video.sdk.ad.keep.AdController;

public interface FullScreenVideoLoadListener extends FullScreenVideoListener {
    void onAdLoaded(AdController data);
}
