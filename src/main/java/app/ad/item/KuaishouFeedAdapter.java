/*
 * Adapts a KsFeedAd to AdItem. renderFeed installs one interaction listener the first time it
 * succeeds, then puts the SDK's feed view into the given container. That listener reports clicks
 * and a single exposure, and it hides the container on dislike. extractTexts pulls the ad
 * description and icon URL from the SDK's private AdInfo.
 */
package app.ad.item;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import ad.gdt.adapter.AdLoader;

import java.lang.reflect.Field;

public class KuaishouFeedAdapter extends AdItem {
    public KsFeedAd feedAd;
    public boolean mute;
    public boolean rendered = false;
    /**
     * Replaced on every renderFeed call, so a dislike hides the container that was passed most
     * recently, not the first one.
     */
    private ViewGroup currentContainer;

    public KuaishouFeedAdapter(KsFeedAd feedAd, AdInfo2 adInfo, String site2, boolean mute) {
        super(adInfo, site2);
        this.feedAd = feedAd;
        this.mute = mute;
        // Sound is set here and set again on each renderFeed call until the listener is installed.
        feedAd.setVideoSoundEnable(!mute);
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    public boolean isSkippable() {
        return true;
    }

    @Override
    public void renderAd(View adView, AdType adType, ClickInfo clickInfo) {

    }

    @Override
    public boolean performClick(Activity activity, View adView, AdType adType, ClickInfo clickInfo) {
        return false;
    }

    public void renderFeed(ViewGroup container) {
        // A released item renders nothing and leaves the container untouched.
        if (this.isReleased())
            return;
        currentContainer = container;
        // The listener is installed only once. If setup throws, rendered stays false and the next
        // call tries again.
        if (!rendered) {
            try {
                feedAd.setVideoSoundEnable(!mute);
                feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        AdLoader.reportClickAd(KuaishouFeedAdapter.this, site, null);
                    }

                    @Override
                    public void onAdShow() {
                        // Guards against repeated show callbacks, so reportShowAd runs only for
                        // the first one.
                        if (KuaishouFeedAdapter.this.exposed)
                            return;
                        KuaishouFeedAdapter.this.exposed = true;
                        AdLoader.reportShowAd(KuaishouFeedAdapter.this, site, null);
                    }

                    @Override
                    public void onDislikeClicked() {
                        // This reads currentContainer when the dislike happens, not the container
                        // captured when the listener was created.
                        currentContainer.setVisibility(View.GONE);
                    }
                });
                rendered = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // The feed view is fetched on every call. If it is null, the method stops after the
        // listener setup and the container is left unchanged.
        View adView = feedAd.getFeedView(container.getContext());
        if (adView == null) {
            return;
        }
        // If the view is already in this container, nothing is re-added. Otherwise it is taken out
        // of any other parent first, because addView throws while a view still has a parent.
        if (adView.getParent() != container) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Full width and content height. The container is made visible only when the view is
            // newly attached.
            container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String[] buildUrls() throws Exception {
        return extractTexts(feedAd);
    }

    // Reads the ad description and icon URL from the SDK's private ad info.
    public static String[] extractTexts(KsFeedAd ksFeedAd) throws Exception {
        // Only the SDK's b_2 implementation carries the expected field. Any other KsFeedAd gives
        // null.
        if (!(ksFeedAd instanceof com.kwad.sdk.feed.b_2)) {
            return null;
        }
        // Field g is looked up on the runtime class. If it is missing, or the AdInfo inside is
        // null, the failure goes out to the caller.
        Field f2 = ksFeedAd.getClass().getDeclaredField("g");
        f2.setAccessible(true);
        AdInfo cObject = (AdInfo) f2.get(ksFeedAd);
        return new String[]{cObject.adBaseInfo.adDescription, cObject.adBaseInfo.appIconUrl};
    }

}
