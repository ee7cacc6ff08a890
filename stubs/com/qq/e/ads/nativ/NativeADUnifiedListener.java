// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. Result listener of a
// NativeUnifiedAD load.
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

import java.util.List;

public interface NativeADUnifiedListener {
    void onNoAD(AdError error);

    void onADLoaded(List<NativeUnifiedADData> list);
}
