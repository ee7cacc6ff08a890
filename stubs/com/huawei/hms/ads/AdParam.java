// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads), not served: the request
// parameters; they are never sent anywhere.
package com.huawei.hms.ads;

public class AdParam {

    /** The SDK's "no ad" error code (AdParam.ErrorCode.NO_AD). */
    public static final int NO_AD = 3;

    public static class Builder {
        public AdParam build() {
            return new AdParam();
        }
    }
}
