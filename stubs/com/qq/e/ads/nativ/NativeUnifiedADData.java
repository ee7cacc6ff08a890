// Stand-in for the Tencent GDT ad SDK (com.qq.e), not served: serves no ads. No instance is ever
// handed out.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
}
