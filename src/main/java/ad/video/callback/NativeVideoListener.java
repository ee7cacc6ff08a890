/*
 * Native ad media listener that adds a video-completion callback and an AdItem hook.
 */
package ad.video.callback;

import app.ad.item.AdItem;

import com.qq.e.ads.nativ.NativeADMediaListener;

public interface NativeVideoListener extends NativeADMediaListener {

    void onVideoCompleted();

    void onAdItemReady(AdItem item);

}
