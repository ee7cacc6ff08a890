/*
 * Wraps a NativeUnifiedADData as a feed ad item. Pattern type 2 counts as blocked and drives both
 * the duration and the splash image choice. onPrepare resumes the ad and applies the stored mute
 * flag, while onClose forces mute on, and both skip a null ad. createLoader builds a BaseNativeAd
 * with a download-confirm wrapper only when the request has a listener. doRelease destroys the ad
 * and swallows any error. The finally block makes sure the base release still notifies the group.
 */
package ads.nativead.adapter;

import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import ad.listener.AdInteractionHost;
import feed.ad.wrapper.UnifiedFeedAd;
import ad.sdk.adapter.DownloadConfirmWrapper;
import app.ad.feed.BaseNativeAd;

import java.util.List;

public class UnifiedAdWrapper extends NativeAdWrapper {
    /**
     * 0 means not yet computed, so a video reporting zero length is recomputed each call.
     */
    public int cachedDuration = 0; // 缓存的媒体文件播放时长
    public NativeUnifiedADData unifiedAd;
    /**
     * The mute state applied on each onPrepare.
     */
    public boolean muted;

    public UnifiedAdWrapper(UnifiedFeedAd items, NativeUnifiedADData item, AdInfo2 data, String site, boolean muted) {
        super(data, site, items);
        this.unifiedAd = item;
        this.muted = muted;
    }

    @Override
    public boolean isBlocked() {
        if (unifiedAd == null) {
            return false;
        }
        return unifiedAd.getAdPatternType() == 2;
    }

    @Override
    public void onPrepare() {
        if (this.unifiedAd == null) {
            return;
        }
        unifiedAd.resume();
        // Mute is set for every pattern type, not only videos.
        unifiedAd.setVideoMute(muted);
    }

    @Override
    public void onClose() {
        if (unifiedAd == null) {
            return;
        }
        unifiedAd.setVideoMute(true);
    }

    @Override
    public void doRelease() {
        try {
            if (this.unifiedAd != null) {
                try {
                    this.unifiedAd.destroy();
                } catch (Throwable e) {
                }
            }
        } finally {
            super.doRelease();
        }
    }

    @Override
    public AdInteractionHost createLoader(AdRequest request) {
        // Without a listener, null is passed and no wrapper is built.
        DownloadConfirmWrapper dlConfirm = request.getAdDownloadConfirmListener() != null ? new DownloadConfirmWrapper(request.getAdDownloadConfirmListener()) : null;
        return new BaseNativeAd(unifiedAd, dlConfirm, this, request);
    }

    @Override
    public String getPlacementId() {
        if (unifiedAd == null) {
            return null;
        }
        return unifiedAd.getTitle();
    }

    @Override
    public String[] getUrls() {
        try {
            return buildUrls();
        } catch (Throwable ig) {
            return null;
        }
    }

    @Override
    public int getDuration2() {
        if (cachedDuration != 0) {
            return cachedDuration;
        }
        // There is no null check here. For a video, 30000 divided by 1000 gives 30 with integer
        // truncation. Other types are fixed at 5.
        if (unifiedAd.getAdPatternType() == 2) {
            cachedDuration = unifiedAd.getVideoDuration() / 1000;
        } else {
            cachedDuration = 5;
        }
        return cachedDuration;
    }

    @Override
    public String getSplashUrl() {
        if (unifiedAd == null) {
            return null;
        }
        String url;
        // Types 1 and 2 use the single image URL, type 3 uses the first list entry, and any other
        // type gives null.
        switch (unifiedAd.getAdPatternType()) {
            case 2:
            case 1:
                url = unifiedAd.getImgUrl();
                break;
            case 3:
                List<String> images = unifiedAd.getImgList();
                // A null or empty list throws here, because this method catches nothing.
                url = images.get(0);
                break;
            default:
                url = null;
                break;
        }
        return url;
    }
}
