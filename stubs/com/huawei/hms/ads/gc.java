// Stand-in for the Huawei Ads SDK, not served: an ad event of the open-measurement video tracking (the app
// names it by its shrunk name); the code only passes it on.
package com.huawei.hms.ads;

public class gc {
}
