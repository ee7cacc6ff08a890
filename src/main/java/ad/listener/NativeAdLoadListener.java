/*
 * Event handler that also receives loaded ads as a list of NativeAdMaterial items.
 */
package ad.listener;

import java.util.List;

import ad.sdk.adapter.AdEvent;

public interface NativeAdLoadListener extends AdEventHandler {
    @Override
    void onEvent(AdEvent event);

    void onAdLoaded(List<NativeAdMaterial> ads);
}
