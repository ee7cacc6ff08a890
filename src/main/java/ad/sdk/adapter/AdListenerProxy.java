package ad.sdk.adapter;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

/**
 * Hands a loader's interstitial callbacks to the SDK as its listener.
 */
public class AdListenerProxy {
    public final ListenerCallbacks callbacks;

    public AdListenerProxy(ListenerCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public UnifiedInterstitialADListener createProxy() {
        return callbacks;
    }

    public interface ListenerCallbacks extends UnifiedInterstitialADListener {
    }
}
