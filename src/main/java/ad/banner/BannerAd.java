/*
 * Declares a recyclable banner ad that attaches to an Activity, supplies its View and renders.
 */
package ad.banner;

import android.app.Activity;
import android.view.View;

import app.ad.api.AdExtras;
import ad.nativead.RecyclableAd;

public interface BannerAd extends RecyclableAd {

    void attach(Activity activity);

    View getView();

    void render();

    AdExtras getAdExtras();
}
