// Stand-in for the Huawei Ads SDK (com.huawei.openalliance.ad.inter.data), not served: the
// stand-in's ads carry none, so no instance of this type is ever handed out.
package com.huawei.openalliance.ad.inter.data;

public class AdContentData {
}
