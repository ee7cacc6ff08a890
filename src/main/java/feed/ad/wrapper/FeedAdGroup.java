/*
 * Base for groups that hold several native ads from one load. Subclasses fill children with
 * wrappers in loadAds, and the group counts as done once its last child closes. Placement,
 * rendering and clicking default to no-ops.
 */
package feed.ad.wrapper;

import android.app.Activity;
import android.view.View;

import com.ralvolin.video.sdk.ad.ad.client.bean.AdType;
import com.ralvolin.video.sdk.ad.data.AdInfo2;

import app.ad.item.AdItem;
import app.ad.item.ClickInfo;
import ads.nativead.adapter.NativeAdWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedAdGroup extends AdItem implements FeedAdSource {

    public List<NativeAdWrapper> children = new ArrayList<>();

    public FeedAdGroup(AdInfo2 item, String site) {
        super(item, site);
    }

    @Override
    public void onChildClosed(AdItem adItem) {
        // remove returns false for an ad that is not a child, so only closing the last real child
        // sets exposed, which isDone reports.
        if (children.remove(adItem) && children.isEmpty()) {
            exposed = true;
        }
    }

    @Override
    public boolean isDone() {
        return exposed;
    }

    @Override
    public String getPlacementId() {
        return null;
    }

    @Override
    public void renderAd(View view, AdType adType, ClickInfo clickInfo) {

    }

    @Override
    public boolean performClick(Activity activity, View view, AdType adType, ClickInfo clickInfo) {
        return false;
    }
}
