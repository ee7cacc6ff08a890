// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: the events of a bound self-rendered ad.
package com.qq.e.ads.nativ;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();
}
