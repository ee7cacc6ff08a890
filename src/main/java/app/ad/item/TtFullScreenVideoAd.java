/*
 * Wraps an openadsdk full-screen video ad as an ad item; show installs an interaction listener and
 * then starts playback on the given activity. The listener turns the SDK's show and video-bar
 * click callbacks into AdLoader reports and ignores close, completion and skip.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ad.gdt.adapter.AdLoader;

public class TtFullScreenVideoAd extends AdItem {

    public TTFullScreenVideoAd fullScreenAd;

    public TtFullScreenVideoAd(AdInfo2 adInfo, TTFullScreenVideoAd ad, String site) {
        super(adInfo, site);
        fullScreenAd = ad;
    }


    public void show(Activity activity) {
        fullScreenAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                // The exposed flag lives on the item, so only one show report is sent even if
                // onAdShow fires again or show is called twice.
                if (exposed) {
                    return;
                }
                exposed = true;
                AdLoader.reportShowAd(TtFullScreenVideoAd.this, getSite(), null);
            }

            @Override
            public void onAdVideoBarClick() {
                // Clicks on the video bar are reported each time, with no once-only guard and null
                // extra data.
                AdLoader.reportClickAd(TtFullScreenVideoAd.this, getSite(), null);
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onVideoComplete() {

            }
            @Override
            public void onSkippedVideo() {

            }
        });
        fullScreenAd.showFullScreenVideoAd(activity);
    }
    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo click) {

    }

    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo click) {
        // Reports nothing; for this item, clicks reach AdLoader only through onAdVideoBarClick.
        return false;
    }
}
