// Stand-in for the Huawei Ads SDK, not served: the state of a splash ad (the app names it by its
// shrunk name); the code only returns it.
package com.huawei.openalliance.ad.constant;

public enum a_2 {
}
