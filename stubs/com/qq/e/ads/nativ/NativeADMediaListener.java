// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads, so no media events are
// ever sent to this listener.
package com.qq.e.ads.nativ;

/**
 * Video (media) events of a native ad.
 */
public interface NativeADMediaListener {
}
