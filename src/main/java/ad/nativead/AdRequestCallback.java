/*
 * Binds an ad to a NativeAdView and interaction listener, returning a result of type R.
 */
package ad.nativead;

public interface AdRequestCallback<R> {
    R bind(NativeAdView adView, NativeAdInteractionListener l);
}
