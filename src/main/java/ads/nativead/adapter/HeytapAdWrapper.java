/*
 * Wraps an OPPO advance native ad and its data object as a feed ad item. The data's title serves
 * as the placement id and its first image file as the splash URL. container is not assigned in
 * this class. On release, the container is detached from its parent, the data is released and the
 * ad is destroyed, with the base release always running last.
 */
package ads.nativead.adapter;

import android.view.ViewGroup;

import com.heytap.msp.mobad.api.ad.NativeAdvanceAd;
import com.heytap.msp.mobad.api.params.INativeAdvanceData;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.listener.AdInteractionHost;
import feed.ad.wrapper.OppoFeedAd;
import app.ad.feed.HeytapNativeAdapter;

public class HeytapAdWrapper extends NativeAdWrapper {
    public INativeAdvanceData advanceData;
    public ViewGroup container; // OPPO的容器视图
    public NativeAdvanceAd advanceAd;

    public HeytapAdWrapper(OppoFeedAd items, INativeAdvanceData data, NativeAdvanceAd ad, AdInfo2 origin, String site) {
        super(origin, site, items);
        advanceData = data;
        advanceAd = ad;
    }

    @Override
    public String getPlacementId() {
        if (advanceData == null) {
            return null;
        }
        return advanceData.getTitle();
    }

    @Override
    public boolean isBlocked() {
        // A null data object counts as not blocked. Otherwise only creative type 13 does.
        return advanceData != null && advanceData.getCreativeType() == 13;
    }

    @Override
    public void doRelease() {
        try {
            // The container is removed from its parent first, so the view tree no longer holds it
            // when the ad is torn down.
            if (container != null && container.getParent() instanceof ViewGroup) {
                ((ViewGroup) container.getParent()).removeView(container);
            }
            // If advanceData or advanceAd is null, the exception is dropped by the catch below,
            // and the finally block still notifies the group.
            advanceData.release();
            advanceAd.destroyAd();
        } catch (Throwable ignored) {
            System.currentTimeMillis();
        } finally {
            super.doRelease();
        }
    }

    @Override
    public AdInteractionHost createLoader(AdRequest request) {
        return new HeytapNativeAdapter(this, advanceData);
    }

    @Override
    public String getSplashUrl() {
        if (advanceData == null) {
            return null;
        }
        // A null or empty image-file list gives no splash URL.
        if (advanceData.getImgFiles() != null && advanceData.getImgFiles().size() > 0) {
            return advanceData.getImgFiles().get(0).getUrl();
        }
        return null;
    }
}
