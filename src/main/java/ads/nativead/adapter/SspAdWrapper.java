/*
 * Wraps an AdDataItem as a feed ad item. Video items count as blocked, and that gates muting and
 * duration. onPrepare resumes the item and applies the stored mute flag, while onClose forces mute
 * on. doRelease marks the wrapper destroyed, drops the container and status listener, and passes
 * the item to DspAdLoader.recycleData before the base release. After that, isRecycled reports
 * true.
 */
package ads.nativead.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.listener.AdInteractionHost;
import app.ad.item.ClickInfo;
import feed.ad.wrapper.ThirdPartyFeedAd;
import app.ad.feed.NativeAdAdapter;
import ad.gdt.adapter.DspAdLoader;
import app.ad.api.AdDataItem;

public class SspAdWrapper extends NativeAdWrapper {
    public AdDataItem sspAd;
    public ViewGroup container;
    public boolean destroyed = false;
    /**
     * The mute state applied to video items on each onPrepare.
     */
    public boolean muted;

    public SspAdWrapper(ThirdPartyFeedAd items, AdDataItem sspAd, AdInfo2 origin, String site, boolean muted) {
        super(origin, site, items);
        this.sspAd = sspAd;
        this.muted = muted;
    }

    @Override
    public void renderAd(View container, AdType adType, ClickInfo clickInfo) {
    }

    public String getAdSource() {
        try {
            // The default makes a missing key return "". A null result only comes from an
            // exception, such as missing extras.
            return sspAd.getAdExtras().getString("ext_ADSOURCE", "");
        } catch (Throwable ignored) {
        }
        return null;
    }

    @Override
    public boolean isBlocked() {
        // A null item counts as not blocked.
        return sspAd != null && sspAd.isVideoAd();
    }

    public boolean isRecycled() {
        // True once released, when there is no item, or when the item reports itself recycled.
        return destroyed || sspAd == null || sspAd.isRecycled();
    }

    @Override
    public void onPrepare() {
        try {
            // Resume runs for every item, but mute is only applied to videos. Any exception is
            // ignored.
            sspAd.resume();
            if (isBlocked()) {
                sspAd.setVideoMute(muted);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onClose() {
        if (isBlocked()) {
            try {
                sspAd.setVideoMute(true);
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public void doRelease() {
        // The flag is set before recycling, so isRecycled already reports true even if recycleData
        // throws.
        destroyed = true;
        container = null;
        statusListener = null;
        DspAdLoader.recycleData(sspAd);
        super.doRelease();
    }

    @Override
    public String getPlacementId() {
        // There is no null check here, so sspAd must be non-null.
        return sspAd.getTitle();
    }

    @Override
    public AdInteractionHost createLoader(AdRequest request) {
        return new NativeAdAdapter(this, sspAd);
    }

    @Override
    public int getDuration2() {
        if (isBlocked()) {
            // Integer division by 1000 truncates, so 15500 becomes 15. Non-video items report 0.
            return sspAd.getVideoDuration() / 1000;
        } else {
            return 0;
        }
    }

    @Override
    public String getSplashUrl() {
        // A non-empty single image URL wins. Otherwise the first list entry is used, and a null or
        // empty list gives null.
        if (TextUtils.isEmpty(sspAd.getImageUrl())) {
            if (sspAd.getImageList() == null || sspAd.getImageList().isEmpty()) {
                return null;
            } else {
                return sspAd.getImageList().get(0);
            }
        } else {
            return sspAd.getImageUrl();
        }
    }

    @Override
    public String[] buildUrls() throws Exception {
        return super.buildUrls();
    }
}
