// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads.nativead), not served: a reason to dislike an
// ad.
package com.huawei.hms.ads.nativead;

public interface DislikeAdReason {
    String getDescription();
}
