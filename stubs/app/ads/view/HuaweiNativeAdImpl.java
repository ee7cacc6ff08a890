// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: the
// SDK's native ad type, holding the loaded ad in field "a" (read by HuaweiFeedAd).
package app.ads.view;

import com.huawei.hms.ads.nativead.NativeAd;

public abstract class HuaweiNativeAdImpl implements NativeAd {
    protected com.huawei.openalliance.ad.inter.data.c_2 a;
}
