/*
 * Wraps one Huawei native ad as a feed group. loadAds delivers a cached AdHolder around a lazily
 * built HuaweiNativeAd, while onExposed and performClick report to AdLoader and forward to that
 * wrapper's adWrapper when it is a ClickListener. No children are added here, so isDone turns true
 * only through onExposed setting exposed.
 */
package feed.ad.wrapper;

import android.app.Activity;
import android.view.View;

import com.huawei.hms.ads.nativead.DislikeAdReason;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.openalliance.ad.inter.data.AdContentData;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;
import com.ralvolin.video.sdk.ad.keep.FeedListNativeAdListener;

import ad.listener.AdInteractionHost;
import ad.listener.AdNoopListener;
import app.ad.item.ClickInfo;
import ad.sdk.adapter.AdHolder;
import app.ad.feed.HuaweiNativeAd;
import ad.gdt.adapter.AdLoader;
import ad.gdt.adapter.HuaweiAdLoader;
import app.ads.view.HuaweiNativeAdImpl;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HuaweiFeedAd extends FeedAdGroup {

    public NativeAd nativeAd;

    public HuaweiFeedAd(NativeAd item, AdInfo2 ad, String site) {
        super(ad, site);
        this.nativeAd = item;
    }

    public HuaweiNativeAd nativeWrapper = null;

    private AdInteractionHost getNativeWrapper(AdRequest adRequest) {
        // Built once and cached, so the exposure and click paths reach the same wrapper. Until the
        // first loadAds it stays null, and those paths skip forwarding.
        if (nativeWrapper == null) {
            nativeWrapper = new HuaweiNativeAd(this, nativeAd);
        }
        return nativeWrapper;
    }

    public AdHolder adData2 = null;

    private AdHolder getAdData(AdRequest adRequest) {
        // Cached like the wrapper, so every loadAds delivers the same one-element holder list.
        if (adData2 == null) {
            adData2 = new AdHolder(getNativeWrapper(adRequest));
        }
        return adData2;
    }

    @Override
    public boolean isBlocked() {
        // True when the SDK ad's video operator reports a video. This drives getDuration2 and the
        // last entry of buildUrls.
        return nativeAd.getVideoOperator().hasVideo();
    }

    @Override
    public void onExposed() {
        // Makes exposure idempotent, so the show is reported at most once per instance.
        if (exposed) {
            return;
        }
        exposed = true;
        AdLoader.reportShowAd(this, site, null);
        if (nativeWrapper != null && nativeWrapper.adWrapper instanceof AdInteractionHost.ClickListener) {
            nativeWrapper.adWrapper.onADExposed();
        }
    }

    @Override
    public void doRelease() {
        nativeAd.destroy();
    }

    // Dislikes the ad with a random reason offered by the SDK, or a generic one if none is offered.
    public void dislikeRandomly() {
        try {
            DislikeAdReason dislikeAdReason = null;
            List<DislikeAdReason> dislikeAdReasons = nativeAd.getDislikeAdReasons();
            if (dislikeAdReasons == null || dislikeAdReasons.isEmpty()) {
                dislikeAdReason = new DislikeAdReason() {
                    @Override
                    public String getDescription() {
                        return "dislike";
                    }
                };
            } else {
                // With 3 reasons, Math.random() in [0,1) scales to [0,3) and truncates to 0, 1 or
                // 2. The clamp below only guards the upper bound.
                int size = dislikeAdReasons.size();
                double random = Math.random() * size;
                int randomIndex = (int) random;
                if (randomIndex >= size) {
                    randomIndex = size - 1;
                }
                dislikeAdReason = dislikeAdReasons.get(randomIndex);
            }
            // Any failure, including a null nativeAd, is swallowed, so a dislike is best-effort.
            nativeAd.dislikeAd(dislikeAdReason);
        } catch (Throwable e) {
            // ignored
        }
    }

    @Override
    public void loadAds(AdRequest adRequest, AdNoopListener listener) {
        ArrayList<com.ralvolin.video.sdk.ad.keep.NativeAdData> list = new ArrayList<>();
        com.ralvolin.video.sdk.ad.keep.NativeAdData adData = getAdData(adRequest);
        list.add(adData);
        if (listener instanceof FeedListNativeAdListener) {
            ((FeedListNativeAdListener) listener).onAdLoaded(list);
        }

    }

    @Override
    public boolean performClick(Activity activity, View view, AdType adType, ClickInfo clickInfo) {
        // Reports the click, forwards it when the wrapper allows, and returns true where the base
        // returns false.
        AdLoader.reportClickAd(this, site, clickInfo);
        if (nativeWrapper != null && nativeWrapper.adWrapper instanceof AdInteractionHost.ClickListener) {
            nativeWrapper.adWrapper.onAdClicked();
        }
        return true;
    }

    @Override
    public int getDuration2() {
        try {
            if (isBlocked()) {
                // Integer division, so 15500 becomes 15. An exception, or no video, falls back to
                // the base duration.
                return nativeAd.getVideo().getDuration() / 1000;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.getDuration2();
    }

    // Reads the ad content out of the SDK's internal fields via reflection.
    @Override
    public String[] buildUrls() throws Exception {
        // Any other NativeAd implementation yields null. Reflection failures and a value that is
        // not AdContentData propagate to the caller.
        if (nativeAd instanceof HuaweiNativeAdImpl) {
            // Reads the declared field a of the impl, then the field Code declared on c_2 from
            // that object. A missing name throws NoSuchFieldException.
            Field acf = HuaweiNativeAdImpl.class.getDeclaredField("a");
            acf.setAccessible(true);
            Object inner = acf.get(nativeAd);
            Field ccf = com.huawei.openalliance.ad.inter.data.c_2.class.getDeclaredField("Code");
            ccf.setAccessible(true);
            AdContentData data = (AdContentData) ccf.get(inner);
            String[] strings = HuaweiAdLoader.parseAdUrls(data);
            // Only a three-entry result is changed: its last entry becomes "1" when isBlocked is
            // true, else "0".
            if (strings != null && strings.length == 3) {
                if (isBlocked()) {
                    strings[2] = "1";
                } else {
                    strings[2] = "0";
                }
            }
            return strings;
        }
        return null;
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public void renderAd(View view, AdType adType, ClickInfo clickInfo) {

    }
}
