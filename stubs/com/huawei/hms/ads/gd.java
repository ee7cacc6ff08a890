// Stand-in for the Huawei Ads SDK, not served: a media event of the open-measurement video tracking (the
// app names it by its shrunk name); the code only passes it on.
package com.huawei.hms.ads;

public class gd {
}
