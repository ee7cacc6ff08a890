package ad.listener;

import ad.sdk.core.AdRequestDispatcher;

/**
 * The implementer picks R, the result type returned by dispatch.
 */
public interface AdRequestHandler<R> {
    R dispatch(AdRequestDispatcher dispatcher, NativeAdListener2 listener);
}
