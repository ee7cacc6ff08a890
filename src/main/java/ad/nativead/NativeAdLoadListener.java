/*
 * Receives the list of native ads produced by a load, alongside AdListener2's callbacks.
 */
package ad.nativead;

import app.ad.api.AdListener2;

import java.util.List;

public interface NativeAdLoadListener extends AdListener2 {
    void onAdLoaded(List<NativeAd2> list);
}
