// Stand-in for the Huawei Ads SDK, not served: the listener of a "why this ad" feedback reason (the
// app names it by its shrunk name); the code only holds it.
package com.huawei.hms.ads.whythisad;

public interface a_2 {
}
