/*
 * Wraps a TTFeedAd as a feed ad item. Unlike the base class, exposure and click reports carry the
 * request id taken from the ad's media extra info. Image mode 5 counts as blocked and selects the
 * duration source, and the duration is computed once and cached. getUrls and buildUrls both turn
 * failures into null, and buildUrls only delegates to the base class when an ad is present.
 * extractFields is a separate static reader that pulls a title-like string and an image link from
 * an ad object's private fields by reflection.
 */
package ads.nativead.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.listener.AdInteractionHost;
import app.ad.item.ClickInfo;
import feed.ad.wrapper.TouTiaoFeedAd;
import app.ad.feed.TtFeedAdapter;
import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.ToutiaoAdLoader;

import java.lang.reflect.Field;
import java.util.List;

public class TTAdWrapper extends NativeAdWrapper {
    /**
     * 0 means the duration has not been computed yet.
     */
    public int cachedDuration = 0; // 缓存的媒体文件播放时长
    public TTFeedAd ttAd;

    public TTAdWrapper(TouTiaoFeedAd items, TTFeedAd ttAd, AdInfo2 origin, String site) {
        super(origin, site, items);
        this.ttAd = ttAd;
    }

    @Override
    public void onExposed() {
        if (exposed) {
            return;
        }
        // The same once-only guard as the base class, but the show report also carries the request
        // id.
        exposed = true;
        items.onChildClosed(this);
        AdLoader.reportShowAdDetail(this, site, null, getRequestId());
    }

    private String getRequestId() {
        try {
            String requestId = null;
            if (ttAd != null) {
                // If "request_id" is missing, get returns null and toString throws. The catch then
                // makes the method return null.
                requestId = ttAd.getMediaExtraInfo().get("request_id").toString();
                return requestId;
            }
        } catch (Throwable ignored) {
            System.currentTimeMillis();
        }
        return null;
    }

    @Override
    public boolean isBlocked() {
        // readImageMode returns -1 for a null ad, so a missing ad counts as not blocked.
        return readImageMode() == 5;
    }

    private int readImageMode() {
        if (ttAd == null) {
            return -1;
        }
        return ttAd.getImageMode();
    }

    @Override
    public void doRelease() {
        if (ttAd != null) {
            // The SDK ad is destroyed before the base release notifies the group.
            ToutiaoAdLoader.destroyFeedAd(ttAd);
        }
        super.doRelease();
    }

    @Override
    public AdInteractionHost createLoader(AdRequest request) {
        return new TtFeedAdapter(this, ttAd);
    }

    @Override
    public String getPlacementId() {
        if (ttAd == null) {
            return null;
        }
        return ttAd.getTitle();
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
    public boolean performClick(Activity activity, View view, AdType adType, ClickInfo clickInfo) {
        AdLoader.reportClickAdWithId(this, site, null, getRequestId());
        return false;
    }

    @Override
    public int getDuration2() {
        // Because 0 is the "unset" marker, a video that reports 0 duration is recomputed on every
        // call. This method does not null-check ttAd.
        if (cachedDuration != 0) {
            return cachedDuration;
        }
        if (ttAd.getImageMode() == 5) {
            // The cast truncates any fraction. Non-video ads are fixed at 5.
            cachedDuration = (int) ttAd.getVideoDuration();
        } else {
            cachedDuration = 5;
        }
        return cachedDuration;
    }

    @Override
    public String getSplashUrl() {
        if (this.ttAd == null) {
            return null;
        }
        if (this.ttAd.getImageList() != null && !this.ttAd.getImageList().isEmpty()) {
            TTImage image = this.ttAd.getImageList().get(0);
            // Only the first image is considered. If it is null or invalid, the result is null,
            // and later images are not tried.
            if (image != null && image.isValid()) {
                return image.getImageUrl();
            }
        }
        return null;
    }

    /**
     * 提取头条广告信息
     *
     * @param ad 头条广告
     * @return 广告信息
     */
    public static String[] extractFields(Object ad) throws Exception {
        String[] info = new String[2];
        Field field;
        Object ad_info = ad;
        List<?> images;
        // Field "m" fills slot 0, and field "n" is used when "m" is empty. A field that does not
        // exist throws NoSuchFieldException to the caller.
        field = ad_info.getClass().getDeclaredField("m");
        field.setAccessible(true);
        info[0] = (String) field.get(ad_info);
        if (TextUtils.isEmpty(info[0])) {
            field = ad_info.getClass().getDeclaredField("n");
            field.setAccessible(true);
            info[0] = (String) field.get(ad_info);
        }
        field = ad_info.getClass().getDeclaredField("i");
        field.setAccessible(true);
        images = (List<?>) field.get(ad_info);
        if (images != null && !images.isEmpty()) {
            // The field is looked up on the first list element's own class. Its value becomes slot
            // 1, and field "e" of the ad is read when that is empty.
            field = images.get(0).getClass().getDeclaredField("a");
            field.setAccessible(true);
            Object headImage = images.get(0);
            info[1] = (String) field.get(headImage);
        }
        if (TextUtils.isEmpty(info[1])) {
            field = ad_info.getClass().getDeclaredField("e");
            field.setAccessible(true);
            info[1] = (String) field.get(ad_info);
        }
        return info;
    }

    @Override
    public String[] buildUrls() throws Exception {
        try {
            if (this.ttAd != null) {
                // Errors from the base builder are logged and turned into a null result.
                return super.buildUrls();
            } else {
                // This branch is only reached when ttAd is null, so the logged class name is
                // always null.
                logDebug("tt splash ad unknown type " + (this.ttAd != null ? this.ttAd.getClass().getName() : null));
            }
        } catch (Throwable ig) {
            logDebug("tt splash test error, " + ig.toString());
        }
        return null;
    }
}
