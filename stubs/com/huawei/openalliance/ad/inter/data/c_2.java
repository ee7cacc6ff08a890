// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad.inter.data), not served: the internal
// holder of a loaded ad whose field "Code" the app reads.
package com.huawei.openalliance.ad.inter.data;

public class c_2 {
    private AdContentData Code;

    public c_2(AdContentData content) {
        Code = content;
    }
}
