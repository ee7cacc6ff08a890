// Stand-in for the Huawei Ads SDK (com.huawei.hms.ads.reward), not served: a granted reward.
package com.huawei.hms.ads.reward;

public class Reward {
}
