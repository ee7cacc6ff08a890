// Stand-in for an internal class of the Huawei Ads SDK that the app names as app.ads.view: the
// holder of the content a Huawei splash view shows (field "c", read by HuaweiSplashAdapter).
package app.ads.view;

import com.huawei.openalliance.ad.inter.data.AdContentData;

public class AdContentHolder {
    public AdContentData c;

    public AdContentHolder(AdContentData content) {
        this.c = content;
    }
}
