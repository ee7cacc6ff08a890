// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad.inter.data), not served: serves no
// ads, so no instance of this type is ever handed out.
package com.huawei.openalliance.ad.inter.data;

public class AdContentData {
}
