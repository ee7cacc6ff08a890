/*
 * Base class for SDK-specific feed ad items, each tied to a FeedAdGroup. Exposure is reported once
 * and each click through AdLoader. The group is told via onChildClosed on first exposure and on
 * release. The holder is created lazily, one per instance, from the subclass's createLoader. Every
 * subclass here that overrides doRelease calls it at the end.
 */
package ads.nativead.adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.CallSuper;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;
import com.ralvolin.video.sdk.ad.keep.AdRequest;

import ad.listener.AdInteractionHost;
import app.ad.item.AdItem;
import app.ad.item.ClickInfo;
import feed.ad.wrapper.FeedAdGroup;
import ad.sdk.adapter.AdHolder;
import ad.gdt.adapter.AdLoader;

public abstract class NativeAdWrapper extends AdItem {
    public FeedAdGroup items;
    public AdHolder holder = null;

    public NativeAdWrapper(AdInfo2 ad, String site, FeedAdGroup items) {
        super(ad, site);
        this.items = items;
    }

    @Override
    public void onExposed() {
        // The inherited exposed flag makes this idempotent, so only the first exposure notifies
        // the group and is reported.
        if (exposed) {
            return;
        }
        exposed = true;
        // Unlike doRelease, this does not check items for null.
        items.onChildClosed(this);
        AdLoader.reportShowAd(this, site, null);
    }

    @Override
    @CallSuper
    public void doRelease() {
        if (items != null) {
            items.onChildClosed(this);
        }
    }

    /**
     * Defers to the group and reports false when there is no group.
     */
    public boolean isGroupDeferred() {
        if (items != null) {
            return items.isDeferred();
        }
        return false;
    }

    public FeedAdGroup getGroup() {
        return items;
    }

    public abstract AdInteractionHost createLoader(AdRequest request);

    public AdHolder getOrCreateHolder(AdRequest request) {
        if (holder != null) {
            return holder;
        }
        // The first call builds the holder from this request. Later calls return it unchanged,
        // even with a different request.
        return holder = new AdHolder(createLoader(request));
    }

    @Override
    public boolean performClick(Activity activity, View view, AdType type, ClickInfo clickInfo) {
        // Only records the click and then returns false. Subclasses override this to add request
        // details.
        AdLoader.reportClickAd(this, site, null);
        return false;
    }

    @Override
    public boolean isDeferred() {
        return false;
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public void renderAd(View view, AdType type, ClickInfo clickInfo) {
    }
}
