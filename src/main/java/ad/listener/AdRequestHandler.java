/*
 * Generic handler that dispatches through a NativeAdView with a NativeAdListener2 and returns a
 * value of type R.
 */
package ad.listener;

import ad.nativead.NativeAdView;

public interface AdRequestHandler<R> {
    R dispatch(NativeAdView dispatcher, NativeAdListener2 listener);
}
