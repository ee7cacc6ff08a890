// Stand-in for the ad mediation SDK, not served (see ads.mediation.sdk.platform.core.AdSdkManager).
package app.ads.sdk.core.channel.vendor.api.ad.client.feed;

import android.app.Activity;
import android.view.View;

import ad.listener.AdShowHandler2;

/** A native (banner) ad: its view, rendered and shown by the app. */
public interface NativeAdHandle {
    void attach(Activity activity);

    View getView();

    void render();

    void destroy();

    void setDownloadConfirmListener(AdShowHandler2 listener);

    void sendWinNotification(int price);

    void sendLossNotification(int reason, int price, String adId);
}
