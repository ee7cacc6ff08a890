/*
 * Ad data object that extends AdData and exposes its View. It also attaches to an Activity,
 * accepts a download-confirm listener, returns AdExtras and can be destroyed.
 */
package ad.listener;

import android.app.Activity;
import android.view.View;

import com.ralvolin.video.sdk.ad.keep.AdData;

import app.ad.api.AdDownloadConfirmListener;
import app.ad.api.AdExtras;

public interface AppAd extends AdData {
    void setAdDownloadConfirmListener(AdDownloadConfirmListener listener);

    View getView();

    void attach(Activity activity);

    AdExtras getAdExtras();

    void destroy();
}
